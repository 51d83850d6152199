/*
 * Maps full product JSON into ItemProducts field by field, and mapAll applies map to each array
 * element. Only Id and NumberOfShops are required; the other numeric and boolean fields fall back
 * to defaults. When a "Default" object is present, it is handed to the mapper returned by
 * MapperFactory.attrMapper(), so product mapping depends on that factory.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.service.ItemProducts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductMapper extends BaseMapper<ItemProducts> {

	@Override
	public ArrayList<ItemProducts> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<ItemProducts> products = new ArrayList<ItemProducts>();
		for (int i = 0; i < arr.length(); i++) {
			products.add(map(arr.getJSONObject(i)));
		}
		return products;
	}

	@Override
	public ItemProducts map(JSONObject obj)
			throws JSONException {
		ItemProducts product = new ItemProducts();
		// getInt throws JSONException for a missing or non-numeric Id.
		product.id = obj.getInt("Id");
		product.name = optString(obj, "Name");
		product.price = obj.optDouble("Price", 0);
		product.off_price = obj.optDouble("OffPrice", 0);
		product.pic_link = optString(obj, "PicLink");
		product.more_description = optString(obj,"MoreDescription");
		product.brand_id = obj.optInt("BrandId", 0);
		product.serial = optString(obj, "Serial");
		product.count = obj.optInt("Count", 0);
		product.ups = obj.optInt("Ups", 0);
		product.downs = obj.optInt("Downs", 0);
		product.uped = obj.optBoolean("Up", false);
		product.downed = obj.optBoolean("Down", false);
		product.stars = obj.optDouble("Stars", 0.0);
		product.voters = obj.optInt("Starers", 0);
		product.myStars = obj.optDouble("MyStars", 0.0);
		product.description = optString(obj, "Description");
		// The one-argument optDouble calls below return NaN, not 0, when their key is absent, so a
		// missing MaxPrice or MinPrice shows up as NaN.
		product.forbid = obj.optBoolean("Forbid");
		product.maxPrice = obj.optDouble("MaxPrice");
		product.minPrice = obj.optDouble("MinPrice");
		// Unlike the fields around it, NumberOfShops is required; if it is absent, the whole
		// mapping aborts.
		product.numberOfShops = obj.getInt("NumberOfShops");
		product.expire = optString(obj, "OfferDate");
		product.offerDate = optString(obj, "OfferDate");
		product.unit = optString(obj, "Unit");
		product.countPerUnit = obj.optInt("CountPerUnit");
		product.expiration = optString(obj, "Expiration");
		product.multiPrice=obj.optBoolean("MultiPrice");
 		// defaultAttr stays unset when the response has no "Default" key.
 		if (obj.has("Default")) {
			product.defaultAttr = MapperFactory.attrMapper().map(
					obj.getJSONObject("Default"));
		}
		return product;
	}

}
