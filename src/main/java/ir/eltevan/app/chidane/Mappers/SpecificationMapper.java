/*
 * Flattens grouped product specifications into one list: each group becomes a header item followed
 * by its name/value rows.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.service.ItemSpecifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificationMapper extends BaseMapper<ItemSpecifications> {

	@Override
	public ArrayList<ItemSpecifications> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<ItemSpecifications> specs = new ArrayList<ItemSpecifications>();
		for (int i = 0; i < arr.length(); i++) {
			// Each group adds its header and then its rows, in order. For example, [{key:"Size",
			// vals:[a, b]}] yields [Size header, a, b]. A group without a "vals" array throws
			// JSONException.
			specs.add(map(arr.getJSONObject(i)));
			specs.addAll(mapChildren(arr.getJSONObject(i).getJSONArray(
					"vals")));
		}
		return specs;
	}

	@Override
	public ItemSpecifications map(JSONObject obj)
			throws JSONException {
		ItemSpecifications spec = new ItemSpecifications();
		spec.group_name = optString(obj, "key");
		return spec;
	}

	public ArrayList<ItemSpecifications> mapChildren(JSONArray arr)
			throws JSONException {
		ArrayList<ItemSpecifications> specs = new ArrayList<ItemSpecifications>();
		for (int j = 0; j < arr.length(); j++) {
			JSONObject valueObj = arr.getJSONObject(j);
			ItemSpecifications val = new ItemSpecifications();
			val.name = optString(valueObj, "Name");
			val.value = optString(valueObj, "Value");
			// type 1 marks a value row; header items built by map do not set type.
			val.type = 1;
			specs.add(val);
		}

		return specs;
	}

}
