/*
 * Maps home-screen shortcut entries into ItemShortcutHome objects, keeping both the raw link-type
 * number and the matching LinkType constant.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Enums.LinkType;
import ir.eltevan.app.chidane.service.ItemShortcutHome;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutMapper extends BaseMapper<ItemShortcutHome> {

	@Override
	public ArrayList<ItemShortcutHome> mapAll(JSONArray arr)
			throws JSONException {
		ArrayList<ItemShortcutHome> shortcuts = new ArrayList<ItemShortcutHome>();
		for (int i = 0; i < arr.length(); i++) {
			shortcuts.add(map(arr.getJSONObject(i)));
		}
		return shortcuts;
	}

	@Override
	public ItemShortcutHome map(JSONObject obj)
			throws JSONException {
		ItemShortcutHome shortcut = new ItemShortcutHome();
		shortcut.id = obj.getInt("Id");
		shortcut.color = optString(obj, "Color");
		// The title is read from the "Description" key.
		shortcut.title = optString(obj, "Description");
		shortcut.link_type = obj.optInt("LinkType", 0);
		// The number is used as an index into LinkType.values(), so it must be within the enum's
		// range. A missing LinkType gives 0, which selects the first constant.
		shortcut.linkType=LinkType.values()[shortcut.link_type];
		shortcut.link = optString(obj,"Link");
		shortcut.pic_link = optString(obj, "PicLink");
		return shortcut;
	}

}
