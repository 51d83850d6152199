/*
 * Turns a JSON array of depots into Depot objects that hold a name and a numeric id.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Depot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepotMapper extends BaseMapper<Depot> {
    @Override
    public ArrayList<Depot> mapAll(JSONArray arr) throws JSONException {
        ArrayList<Depot> depots = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            depots.add(map(arr.getJSONObject(i)));
        }

        return depots;
    }

    @Override
    public Depot map(JSONObject obj) throws JSONException {
        Depot depot = new Depot();

        depot.name = optString(obj, "Name");
        // getLong makes Id mandatory. A missing or non-numeric Id throws JSONException and stops
        // the whole mapAll.
        depot.id = obj.getLong("Id");

        return depot;
    }
}
