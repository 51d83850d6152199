/*
 * Fetches holding-level shop data and a shop's order settings, and posts a shop rating, each
 * through an asynchronous HTTP client from BaseService. Every method returns at once, and its
 * result arrives later on the given ApiHandler from inside the response callback. The shop list
 * and single-shop calls pass the response, or null on failure, to BaseService's raise helpers
 * together with a per-request file name. The order-settings and rating calls report failures
 * straight to handleError with the HTTP status code. The class has no fields, so calls share no
 * state.
 */
package ir.eltevan.app.chidane.service;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.OrderSettings;
import ir.eltevan.app.chidane.Models.Rating;
import ir.eltevan.app.chidane.Models.Shop;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HoldingService extends BaseService {
    public HoldingService() {
    }

    /**
     * Builds the key "shops<total>.json" before the request, so total 10 gives "shops10.json". The
     * same key goes to raiseHandlerArr on success and on failure, so both outcomes use one name
     * per total. A failure passes a null array and leaves the outcome to raiseHandlerArr.
     */
    public void getShops(int total, ApiHandler<ArrayList<Shop>> shopsHandler) {
        final String path = "shops" + total + ".json";
        getClient().get(Urls.HoldingShops(total), new JsonResult() {
            public void onSuccess(final int statusCode, final Header[] headers, final JSONArray response) {
                raiseHandlerArr(response, shopsHandler, MapperFactory.shop(), path);
            }

            public void onFailure(final int statusCode) {
                raiseHandlerArr(null, shopsHandler, MapperFactory.shop(), path);
            }
        });
    }

    /**
     * Follows the same pattern for one shop: a JSON object body goes to raiseHandler with key
     * "shop<id>.json", and a failure passes null with that same key.
     */
    public void getShop(int id, ApiHandler<Shop> shopHandler) {
        final String path = "shop" + id + ".json";
        getClient().get("http://shop.example/api/Holding/" + id, new JsonResult() {
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                raiseHandler(response, shopHandler, MapperFactory.shop(), path);
            }

            public void onFailure(final int statusCode) {
                raiseHandler(null, shopHandler, MapperFactory.shop(), path);
            }
        });
    }

    /**
     * Uses the getClient overload that takes the shop id, and calls raiseHandler without a file
     * key. Both overridden failure forms report only the status code to shopHandler.
     */
    public void getOrderSetting(String shopId, ApiHandler<OrderSettings> shopHandler) {
        getClient(shopId).get("http://shop.example/Order/OrderSettings", new JsonHttpResponseHandler() {
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                raiseHandler(response, shopHandler, MapperFactory.OrderSetting());
            }

            public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                shopHandler.handleError(statusCode);
            }

            public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
                shopHandler.handleError(statusCode);
            }
        });
    }

    /**
     * Sends the star value and shop id as the form fields Stars and IntId in a POST; v is sent as
     * given, with no range check here.
     */
    public void rate(final int id, final float v, final ApiHandler<Rating> apiHandler) {
        final RequestParams requestParams = new RequestParams();
        requestParams.put("Stars", v);
        requestParams.put("IntId", id);
        getClient().post("http://shop.example/api/shoprating", requestParams, new JsonHttpResponseHandler() {
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                // Only a JSON object body is mapped into a Rating. The other success forms only
                // defer to the library defaults; a failure reaches handleError.
                raiseHandler(response, apiHandler, MapperFactory.ratingMapper());
            }

            public void onSuccess(final int statusCode, final Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);
            }

            public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
                super.onSuccess(statusCode, headers, responseString);
            }

            // Runs the library default first, then reports the status code to the caller.
            public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                apiHandler.handleError(statusCode);
            }

            public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
                apiHandler.handleError(statusCode);
            }
        });
    }
}
