/*
 * Maps JSON product-group records into ItemDynamicListsHome items, one per element, in array
 * order.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.service.ItemDynamicListsHome;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupProductMapper extends BaseMapper<ItemDynamicListsHome> {
    @Override
    public ArrayList<ItemDynamicListsHome> mapAll(JSONArray arr) throws JSONException {
        ArrayList<ItemDynamicListsHome> groups = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            groups.add(map(arr.getJSONObject(i)));
        }

        return groups;
    }

    @Override
    public ItemDynamicListsHome map(JSONObject obj) throws JSONException {
        ItemDynamicListsHome group = new ItemDynamicListsHome();

        // Id is required through getInt, while CategoryId falls back to 0 and Name and Expire fall
        // back to "". Among these fields, only Id can make the mapping throw.
        group.id = obj.getInt("Id");
        group.category_id = obj.optInt("CategoryId", 0);
        group.name = optString(obj, "Name");
        group.expire = optString(obj, "Expire");

        return group;
    }
}
