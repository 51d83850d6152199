/*
 * Turns the server's product-attribute JSON into one SizeViewModel. map reads eight required
 * arrays and hands each to a list helper, which loops over the array and calls a per-element
 * method that builds one model object. Colours, sizes, size options, size values, distribution
 * companies and stock counts are built here. Depots and shops are delegated to the DepotMapper and
 * ShopMapper passed to the constructor. An element that is not a JSON object, or a missing
 * required key, raises JSONException and aborts the whole mapping.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Color;
import ir.eltevan.app.chidane.Models.DistributionCompany;
import ir.eltevan.app.chidane.Models.ProductCount;
import ir.eltevan.app.chidane.Models.Size;
import ir.eltevan.app.chidane.Models.SizeOption;
import ir.eltevan.app.chidane.Models.SizeValue;
import ir.eltevan.app.chidane.Models.SizeViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAttrMappers extends
		BaseMapper<SizeViewModel> {

	/**
	 * These collaborators are used only by map, for the "depots" and "shops" arrays, so a null
	 * mapper passed in fails with a NullPointerException when map runs.
	 */
	private DepotMapper depotMapper;
	private ShopMapper shopMapper;

	public ProductAttrMappers(DepotMapper depotMapper, ShopMapper shopMapper) {
		this.depotMapper = depotMapper;
		this.shopMapper = shopMapper;
	}

	@Override
	public ArrayList<SizeViewModel> mapAll(JSONArray arr)
			throws JSONException {
		return null;
	}

	@Override
	public SizeViewModel map(JSONObject obj)
			throws JSONException {
		SizeViewModel model = new SizeViewModel();

		// Each getJSONArray call throws when its key is absent, so the response must carry all
		// eight arrays, even empty ones; an empty array yields an empty list. Key case differs
		// between arrays ("Sizes" but "colors" and "dists") and must match the server exactly.
		model.Sizes = sizes(obj.getJSONArray("Sizes"));
		model.Colors = colors(obj.getJSONArray("colors"));
		model.Counts = attrs(obj.getJSONArray("Counts"));
		model.Companies = companies(obj.getJSONArray("dists"));
		model.SizeValues = sizeValues(obj.getJSONArray("SizeValues"));
		model.SizeOptions = sizeOptions(obj.getJSONArray("SizeOptions"));
		model.Depots = depotMapper.mapAll(obj.getJSONArray("depots"));
		model.shops = shopMapper.mapAll(obj.getJSONArray("shops"));

		return model;
	}

	public ArrayList<Color> colors(JSONArray arr)
			throws JSONException {
		ArrayList<Color> colors = new ArrayList<Color>();
		for (int i = 0; i < arr.length(); i++) {
			colors.add(color(arr.getJSONObject(i)));
		}
		return colors;
	}

	public Color color(JSONObject obj) throws JSONException {
		Color color = new Color();
		// Id is required: getLong throws JSONException if it is absent or not numeric. The text
		// fields go through optString.
		color.Id = obj.getLong("Id");
		color.Name = optString(obj, "Name");
		color.PicLink = optString(obj, "PicLink");
		color.Code = optString(obj, "ColorCode");
		return color;
	}

	public ArrayList<Size> sizes(JSONArray arr)
			throws JSONException {
		ArrayList<Size> sizes = new ArrayList<Size>();
		for (int i = 0; i < arr.length(); i++) {
			sizes.add(size(arr.getJSONObject(i)));
		}
		return sizes;
	}

	public Size size(JSONObject obj) throws JSONException {

		Size size = new Size();
		size.Name = optString(obj, "Name");
		size.Id = obj.getLong("Id");
		return size;

	}

	public ArrayList<SizeOption> sizeOptions(JSONArray arr)
			throws JSONException {
		ArrayList<SizeOption> options = new ArrayList<SizeOption>();
		for (int i = 0; i < arr.length(); i++) {
			options.add(sizeOption(arr.getJSONObject(i)));
		}
		return options;
	}

	public SizeOption sizeOption(JSONObject obj) throws JSONException {
		SizeOption option = new SizeOption();
		option.Name = optString(obj, "Name");
		// Unlike Color and Size, a missing Id here does not fail; it defaults to 0.
		option.Id = obj.optLong("Id", 0l);
		return option;
	}

	public ArrayList<SizeValue> sizeValues(JSONArray arr)
			throws JSONException {
		ArrayList<SizeValue> values = new ArrayList<SizeValue>();
		for (int i = 0; i < arr.length(); i++) {
			values.add(sizeValue(arr.getJSONObject(i)));
		}
		return values;
	}

	public SizeValue sizeValue(JSONObject obj) throws JSONException {
		SizeValue value = new SizeValue();
		// Both ids default to 0 when absent. They tie this value to a size and a size option by
		// id.
		value.SizeId = obj.optLong("SizeId");
		value.SizeOptionId = obj.optLong("SizeOptionId");
		value.Value = optString(obj, "Value");
		return value;
	}

	public ArrayList<DistributionCompany> companies(JSONArray arr)
			throws JSONException {
		ArrayList<DistributionCompany> companies = new ArrayList<DistributionCompany>();
		for (int i = 0; i < arr.length(); i++) {
			companies.add(company(arr.getJSONObject(i)));
		}
		return companies;
	}

	public DistributionCompany company(JSONObject obj) throws JSONException {
		DistributionCompany company = new DistributionCompany();
		company.Address = optString(obj, "Address");
		company.Phone = optString(obj, "Phone");
		company.Name = optString(obj, "Name");
		company.Description = optString(obj, "Description");
		company.Id = obj.optLong("Id");
		return company;
	}

	public ArrayList<ProductCount> attrs(JSONArray arr)
			throws JSONException {
		ArrayList<ProductCount> attrs = new ArrayList<ProductCount>();
		for (int i = 0; i < arr.length(); i++) {
			attrs.add(attr(arr.getJSONObject(i)));
		}
		return attrs;
	}

	public ProductCount attr(JSONObject obj) throws JSONException {
		ProductCount count = new ProductCount();
		// The colour, size and distribution ids fall back to 0 when absent, but Price and Count
		// below are required and throw if missing.
		count.ColorId = obj.optLong("ColorId", 0);
		count.SizeId = obj.optLong("SizeId", 0);
		count.DistributionId = obj.optLong("DistributionId", 0);
		count.ownerId = optString(obj, "OwnerId");
		count.price = obj.getDouble("Price");
		// DepotId and description are assigned only when their key exists; otherwise the fields
		// keep the values ProductCount starts with.
		if (obj.has("DepotId"))
			count.DepotId = obj.optLong("DepotId", 0);
		if (obj.has("Description")) {
			count.description = optString(obj, "Description");
		}
		count.Count = obj.getInt("Count");
		return count;
	}
}
