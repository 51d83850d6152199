/*
 * Handles product like and dislike data. map reads the current like and dislike totals, and
 * createParams builds the request that sends the user's own like state for a product.
 */
package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Models.ThumbViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbMapper extends BaseMapper<ThumbViewModel> {

    @Override
    public ArrayList<ThumbViewModel> mapAll(JSONArray arr)
            throws JSONException {
        return null;
    }

    @Override
    public ThumbViewModel map(JSONObject obj)
            throws JSONException {
        ThumbViewModel model = new ThumbViewModel();
        // Both counts default to 0 when absent.
        model.likes = obj.optInt("likes");
        model.dislikes = obj.optInt("dislikes");
        return model;
    }


    @Override
    public RequestParams createParams(ThumbViewModel model) {
        // Starts from a fresh RequestParams rather than the base class's, so only these three
        // fields are sent.
        RequestParams pars = new RequestParams();
        pars.put("Liked", model.liked);
        pars.put("Disliked", model.disliked);
        pars.put("ProductId", model.productId);
        return pars;
    }
}
