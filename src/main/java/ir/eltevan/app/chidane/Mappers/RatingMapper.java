/*
 * Reads a rating summary from a JSON object: the average stars and the number of voters.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Rating;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingMapper extends BaseMapper<Rating> {

    @Override
    public ArrayList<Rating> mapAll(JSONArray arr)
            throws JSONException {
        return null;
    }

    @Override
    public Rating map(JSONObject obj)
            throws JSONException {
        Rating rating = new Rating();
        // stars is NaN when the key is absent, because one-argument optDouble defaults to NaN. num
        // defaults to 0.
        rating.stars = obj.optDouble("stars");
        rating.voters = obj.optInt("num");

        return rating;
    }
}
