/*
 * Maps a JSON object to a Section with its name and numeric id; the id defaults to 0 when absent.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Section;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionMapper extends BaseMapper<Section> {
	@Override
	public Section map(JSONObject obj)
			throws JSONException {
		Section section = new Section();
		section.setName(optString(obj, "Name"));
		section.setId(obj.optInt("Id"));
		return section;
	}
}
