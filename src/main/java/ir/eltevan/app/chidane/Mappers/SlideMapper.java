/*
 * Maps home slider entries into ItemSliderHome objects; mapAll applies map to each array element.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Enums.LinkType;
import ir.eltevan.app.chidane.service.ItemSliderHome;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideMapper extends BaseMapper<ItemSliderHome> {

	@Override
	public ArrayList<ItemSliderHome> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<ItemSliderHome> slides = new ArrayList<ItemSliderHome>();
		for (int i = 0; i < arr.length(); i++) {
			slides.add(map(arr.getJSONObject(i)));
		}
		return slides;
	}

	@Override
	public ItemSliderHome map(JSONObject obj)
			throws JSONException {
		ItemSliderHome slide = new ItemSliderHome();
		slide.id = obj.getInt("Id");
		slide .pic_link = optString(obj, "PicLink");
		slide.offerDate = optString(obj, "OfferDate");
		slide.link = optString(obj, "Link");
		// LinkType is required here, since getInt throws if it is missing, and it must be a valid
		// index into LinkType.values(). It is read twice, once as the enum constant and once as
		// the raw number.
		slide.linkType= LinkType.values()[obj.getInt("LinkType")];
		// CategoryId defaults to 0 when absent.
		slide.category_id = obj.optInt("CategoryId");
		slide.link_type = obj.getInt("LinkType");
		slide.location = optString(obj, "Location");
		return slide;
	}

}
