/*
 * Builds an OrdersWithProfit from a profit report object and hands the orders under "result" to
 * the injected OrderMapper.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.OrdersWithProfit;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderProfitMapper extends BaseMapper<OrdersWithProfit> {

    private OrderMapper om;

    public OrderProfitMapper(OrderMapper om) {
        this.om = om;
    }

    @Override
    public OrdersWithProfit map(JSONObject obj) throws JSONException {
        OrdersWithProfit owp = new OrdersWithProfit();

        owp.productName = optString(obj, "productName");
        owp.totalProfit = obj.optDouble("totalProfit");
        // "result" is required: getJSONArray throws JSONException if it is missing or is not an
        // array.
        owp.orders = om.mapAll(obj.getJSONArray("result"));

        return owp;
    }
}
