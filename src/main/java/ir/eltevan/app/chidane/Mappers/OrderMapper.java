/*
 * Maps a JSON array of order summaries into ItemOrders, one per element.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.service.ItemOrders;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMapper extends BaseMapper<ItemOrders> {
    @Override
    public ArrayList<ItemOrders> mapAll(JSONArray arr) throws JSONException {
        ArrayList<ItemOrders> orders = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            orders.add(map(arr.getJSONObject(i)));
        }

        return orders;
    }

    @Override
    public ItemOrders map(JSONObject obj) throws JSONException {
        ItemOrders order = new ItemOrders();

        order.code = optString(obj, "Code");
        order.status = obj.optInt("Status");
        // optInt truncates a fractional TotalPrice toward zero, so 1250.75 becomes 1250. TotalPay
        // below keeps its fraction as a double.
        order.total_price = obj.optInt("TotalPrice");
        order.address = optString(obj, "Address");
        order.id = obj.optInt("Id", 0);
        order.date = optString(obj, "date");
        // TotalPay is the only required field here. A missing or non-numeric value throws
        // JSONException and fails the whole list.
        order.total_payment = obj.getDouble("TotalPay");

        return order;
    }
}
