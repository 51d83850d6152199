/*
 * Collapses the three failure overloads of JsonHttpResponseHandler into one onFailure(int), so
 * subclasses such as those in GetObjectCategory and GetSingleMenu override a single method.
 * Headers, body and throwable are dropped, and only the status code reaches the subclass.
 */
package ir.eltevan.app.chidane.helper;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON response handler whose every failure form ends in onFailure(statusCode).
 */
public class JsonResult extends JsonHttpResponseHandler {

    /**
     * Empty by default, so a handler that does not override it ignores failures.
     */
    public void onFailure(int statusCode) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode);
    }
}
