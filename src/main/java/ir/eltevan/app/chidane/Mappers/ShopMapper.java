/*
 * Maps shop JSON into Shop objects and passes the optional nested "Brands" array to the
 * BrandMapper given to the constructor. Several fields are read only when their key exists, so
 * absent keys leave the Shop's initial values untouched.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Shop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMapper extends BaseMapper<Shop> {

	private BrandMapper brandMapper;

	public ShopMapper(BrandMapper brandMapper) {

		this.brandMapper = brandMapper;
	}

	@Override
	public ArrayList<Shop> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<Shop> shops = new ArrayList<Shop>();
		for (int i = 0; i < arr.length(); i++) {
			shops.add(map(arr.getJSONObject(i)));
		}
		return shops;
	}

	@Override
	public Shop map(JSONObject obj) throws JSONException {
		Shop shop = new Shop();
		shop.name = optString(obj, "ShopName");
		// The shop's Id is kept as text, while the separate numeric IntId is set only when
		// present.
		shop.id = optString(obj, "Id");
		if(obj.has("IntId"))
			shop.intId = obj.getInt("IntId");
		if(obj.has("Description"))
			shop.description=optString(obj, "Description");
		shop.pic = optString(obj, "PicLink");
		if(obj.has("Brands"))
			shop.brands=brandMapper.mapAll(obj.getJSONArray("Brands"));
		shop.backSplash=optString(obj, "BackSplash");
		shop.aboutUs=optString(obj, "AboutUs");
		shop.longitude=optString(obj, "Longitude");
		shop.latitude=optString(obj, "Latitude");
		shop.address=optString(obj, "Address");
		shop.phoneNumber=optString(obj, "PhoneNumber");
		shop.medal = optString(obj, "Medal");
		// The rate, voters and own vote are read only when Rate exists. Inside this block a
		// missing Voters gives 0 and a missing MyStars gives NaN.
		if(obj.has("Rate"))
		{
			shop.rate=obj.optDouble("Rate");
			shop.voters=obj.optInt("Voters");
			shop.myVote=obj.optDouble("MyStars");
		}
		return shop;
	}
}
