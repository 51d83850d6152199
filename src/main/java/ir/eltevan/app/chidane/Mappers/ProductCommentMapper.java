package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.service.ItemComments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps product comments and builds the request for posting one.
 */
public class ProductCommentMapper extends
		BaseMapper<ItemComments> {

	@Override
	public ArrayList<ItemComments> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<ItemComments> comments = new ArrayList<ItemComments>();
		for (int i = 0; i < arr.length(); i++) {
			comments.add(map(arr.getJSONObject(i)));
		}
		return comments;
	}

	@Override
	public ItemComments map(JSONObject obj)
			throws JSONException {
		String 		UserName				=	optString(obj, "UserName");
		String 		Content					= 	optString(obj, "Content"); 
		String 		Date					= 	optString(obj, "Date");
		// IsApproved is required and getBoolean throws when it is missing. Id and LangId fall back
		// to 0.
		boolean 	IsApproved				=	obj.getBoolean("IsApproved"); 
		int			Id						=	obj.optInt("Id", 0);
		int 		LangId					=	obj.optInt("LangId", 0);

		ItemComments task = new ItemComments();
		task.username = UserName;
		task.content = Content;
		task.date = Date;
		task.is_approved = IsApproved;
		task.id = Id;
		task.lang_id=LangId;
		return task;
	}
	
	@Override
	public RequestParams createParams(ItemComments model) {
		// Adds the comment text and product id on top of the base class's params.
		RequestParams params=super.createParams(model);
		params.put("Content", model.content);
		params.put("ProductId", model.productId);
		return params;
	}
}
