/*
 * Turns JSON ad records into ItemAds objects, one per array element, in array order.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Enums.LinkType;
import ir.eltevan.app.chidane.service.ItemAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsMapper extends BaseMapper<ItemAds> {
    @Override
    public ArrayList<ItemAds> mapAll(JSONArray arr) throws JSONException {
        ArrayList<ItemAds> ads = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            ads.add(map(arr.getJSONObject(i)));
        }

        return ads;
    }

    @Override
    public ItemAds map(JSONObject obj) throws JSONException {
        ItemAds ad = new ItemAds();

        ad.id = obj.getInt("Id");
        ad.pic_link = obj.getString("PicLink");
        ad.link = obj.getString("Link");
        // The number is used as an index into LinkType's constants, so 0 picks the first constant,
        // and 0 is also used when the key is missing. A number past the last constant throws
        // ArrayIndexOutOfBoundsException rather than JSONException.
        ad.linkType = LinkType.values()[obj.optInt("LinkType", 0)];

        return ad;
    }
}
