/*
 * Reads three boolean flags from a JSON settings object into OrderSettings.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.OrderSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSettingMapper extends BaseMapper<OrderSettings> {
    @Override
    public ArrayList<OrderSettings> mapAll(JSONArray arr) throws JSONException {
        return null;
    }

    @Override
    public OrderSettings map(JSONObject obj) throws JSONException {
        OrderSettings settings = new OrderSettings();

        // Each flag falls back to false when its key is missing or not a boolean, so an empty
        // object gives all three flags as false.
        settings.hidePostalCode = obj.optBoolean("HidePostalCode", false);
        settings.showSelectProvince = obj.optBoolean("ShowSelectProvince", false);
        settings.showDiscount = obj.optBoolean("ShowDiscount", false);

        return settings;
    }
}
