/*
 * Maps a reduced product record into ItemProducts, filling only id, name, price, picture, serial,
 * count, description and discount price; every other field keeps its initial value.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.service.ItemProducts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrivialProductMapper extends BaseMapper<ItemProducts> {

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
        // Id is the only key whose absence throws.
        product.id = obj.getInt("Id");
        product.name = optString(obj, "Name");
        product.price = obj.optDouble("Price", 0);
        product.pic_link = optString(obj, "PicLink");
        product.serial = optString(obj, "Serial");
        product.count = obj.optInt("Count", 0);
        product.description = optString(obj, "Description");
        // The discount price is read from "Oprice" here, whereas ProductMapper reads "OffPrice".
        // It defaults to 0.0 when absent.
        product.off_price = obj.optDouble("Oprice", 0.0);
        return product;
    }

}
