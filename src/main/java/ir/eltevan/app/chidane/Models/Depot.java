/*
 * Fills a depot's id and name from a JSON object. A missing or non-numeric Id throws JSONException
 * after name has already been assigned.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Depot {
    public long id;
    public String name;

    public void map(JSONObject obj) throws JSONException {
        name = Utils.optString(obj, "Name");
        id = obj.getLong("Id");
    }
}
