/*
 * Copies a JSON order line item into OrderProduct through its setters, reading every field with an
 * opt call or optString so partial rows still map.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.OrderProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderProductMapper extends BaseMapper<OrderProduct> {
    @Override
    public OrderProduct map(JSONObject obj) throws JSONException {
        OrderProduct op = new OrderProduct();

        // The keys mix lowercase forms ("count", "price", "name") with capitalized ones
        // ("ColorId", "DepotId"). Each must match the JSON exactly, because lookups are case
        // sensitive.
        op.setColorId(obj.optInt("ColorId"));
        op.setColorName(optString(obj, "ColorName"));
        op.setCompany(optString(obj, "company"));
        op.setCompanyId(obj.optInt("CompanyId"));
        op.setCount(obj.optInt("count"));
        op.setDepotId(obj.optInt("DepotId"));
        op.setDepotName(optString(obj, "DepotName"));
        op.setFakeName(optString(obj, "FakeName"));
        op.setId(obj.optInt("Id"));
        op.setLatinName(optString(obj, "LatinName"));
        op.setMobpiclink(optString(obj, "Mobpiclink"));
        // Fields read with optDouble and no default become NaN when missing, while optInt fields
        // become 0. For example, a row with no "offprice" gets NaN there.
        op.setWeight(obj.optDouble("Weight"));
        op.setTotal(obj.optDouble("total"));
        op.setTax(obj.optDouble("Tax"));
        op.setSizeId(obj.optInt("SizeId"));
        op.setSize(optString(obj, "size"));
        op.setSerial(optString(obj, "Serial"));
        op.setQuantity(obj.optInt("quantity"));
        op.setProductId(obj.optInt("ProductId"));
        op.setPrice(obj.optDouble("price"));
        op.setPoint(obj.optDouble("Point"));
        op.setPiclink(optString(obj, "piclink"));
        op.setOsname(optString(obj, "osname"));
        op.setOrderId(obj.optInt("OrderId"));
        op.setOffprice(obj.optDouble("offprice"));
        op.setOdname(optString(obj, "odname"));
        op.setOcname(optString(obj, "ocname"));
        op.setName(optString(obj, "name"));

        return op;
    }
}
