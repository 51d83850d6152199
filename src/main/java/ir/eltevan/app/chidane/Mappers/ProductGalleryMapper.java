/*
 * Maps a product's gallery images into ItemGalleryProduct objects, one per array element, each
 * carrying an id, a picture link and a colour id.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.service.ItemGalleryProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductGalleryMapper extends BaseMapper<ItemGalleryProduct> {

	@Override
	public ArrayList<ItemGalleryProduct> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<ItemGalleryProduct> pics = new ArrayList<ItemGalleryProduct>();
		for (int i = 0; i < arr.length(); i++) {
			pics.add(map(arr.getJSONObject(i)));
		}
		return pics;
	}

	@Override
	public ItemGalleryProduct map(JSONObject obj)
			throws JSONException {
		ItemGalleryProduct pic = new ItemGalleryProduct();
		// Id is required and throws if missing; ColorId defaults to 0 when absent.
		pic.id = obj.getInt("Id");
		pic.pic_link = optString(obj, "Link");
		pic.colorId=obj.optLong("ColorId", 0);
		return pic;
	}

}
