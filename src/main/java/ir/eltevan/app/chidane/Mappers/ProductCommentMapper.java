/*
 * Converts product comments between JSON and ItemComments. mapAll maps each array element through
 * map, and createParams builds the request body for posting a new comment.
 */
package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.service.ItemComments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
		ItemComments comment = new ItemComments();
		comment.username = optString(obj, "UserName");
		comment.content = optString(obj, "Content");
		comment.date = optString(obj, "Date");
		// IsApproved is required and must be a boolean. Id and LangId default to 0 when absent.
		comment.is_approved = obj.getBoolean("IsApproved");
		comment.id = obj.optInt("Id", 0);
		comment.lang_id=obj.optInt("LangId", 0);
		return comment;
	}
	
	@Override
	public RequestParams createParams(ItemComments model) {
		// Starts from the base parameters and adds the comment text and the id of the target
		// product.
		RequestParams params=super.createParams(model);
		params.put("Content", model.content);
		params.put("ProductId", model.productId);
		return params;
	}
}
