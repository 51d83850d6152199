/*
 * Base class for the JSON-to-model mappers. Each subclass implements map for a single object, and
 * the base builds list mapping, counted results and request parameters on top of it.
 */
package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMapper<T>{
    protected String optString(JSONObject obj, String name) throws JSONException {
        // An absent key and a JSON null both give "", so mapped string fields are never null.
        return obj.isNull(name) ? "" : obj.getString(name);
    }

    public abstract T map(JSONObject obj) throws JSONException;

    public ArrayList<T> mapAll(JSONArray arr) throws JSONException {
        ArrayList<T> all = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            all.add(map(arr.getJSONObject(i)));
        }

        return all;
    }

    public RequestParams createParams(T model){
        return new RequestParams();
    }

    public ModelCount<T> itemsWithCount(JSONObject obj) throws JSONException{
        ModelCount<T> model = new ModelCount<>();
        // Expects a wrapper object with the items under "result" and the total under "count",
        // which falls back to 0. mapAll is resolved at runtime, so a subclass's override is the
        // one used here.
        model.items = mapAll(obj.getJSONArray("result"));
        model.count = obj.optInt("count", 0);
        return model;
    }
}
