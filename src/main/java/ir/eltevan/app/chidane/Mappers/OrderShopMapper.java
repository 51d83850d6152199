/*
 * Maps a JSON shop record to OrderShop. Id is kept as text through optString, while IntId is read
 * as a number that defaults to 0.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.OrderShop;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderShopMapper extends BaseMapper<OrderShop> {
    @Override
    public OrderShop map(JSONObject obj) throws JSONException {
        OrderShop orderShop = new OrderShop();

        orderShop.setId(optString(obj, "Id"));
        orderShop.setShopName(optString(obj, "ShopName"));
        orderShop.setIntId(obj.optInt("IntId"));

        return orderShop;
    }
}
