/*
 * Maps a JSON delivery record to Delivery. The names fall back to "" and Status to 0, so a record
 * with missing fields still maps.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Delivery;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryMapper extends BaseMapper<Delivery> {
    @Override
    public Delivery map(JSONObject obj) throws JSONException {
        Delivery delivery = new Delivery();

        delivery.setFirstName(optString(obj, "FirstName"));
        delivery.setUserName(optString(obj, "UserName"));
        delivery.setLastName(optString(obj, "LastName"));
        delivery.setStatus(obj.optInt("Status"));

        return delivery;
    }
}
