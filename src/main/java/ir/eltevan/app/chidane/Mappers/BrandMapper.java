/*
 * Converts JSON brand records into ItemBrands, putting "" in place of missing or null text and 0
 * in place of missing numbers.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.service.ItemBrands;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandMapper extends BaseMapper<ItemBrands> {
    @Override
    public ArrayList<ItemBrands> mapAll(JSONArray arr) throws JSONException {
        ArrayList<ItemBrands> brands = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            brands.add(map(arr.getJSONObject(i)));
        }

        return brands;
    }

    @Override
    public ItemBrands map(JSONObject obj) throws JSONException {
        ItemBrands brand = new ItemBrands();

        brand.name = optString(obj, "Name");
        brand.country = optString(obj, "Country");
        brand.pic_link = optString(obj, "PicLink");
        brand.description = optString(obj, "Description");
        // Id is read with optInt, so a brand with no Id maps to id 0 instead of throwing and
        // failing the whole list.
        brand.id = obj.optInt("Id", 0);
        brand.lang_id = obj.optInt("LangId", 0);

        return brand;
    }
}
