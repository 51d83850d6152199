/*
 * Fetches a customer's orders, one order's detail, and the refers attached to an order. The order
 * calls parse JSON through mappers from MapperFactory and pass a file name to BaseService's
 * raiseHandler, with null on failure. The refer calls take the raw text body and parse it with
 * Gson, reporting 600 when the body is not valid JSON. All calls are asynchronous and report only
 * through the callback passed in.
 */
package ir.eltevan.app.chidane.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import ir.eltevan.app.chidane.Mappers.OrderDetailMapper;
import ir.eltevan.app.chidane.Mappers.OrderProfitMapper;
import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.OrderDetail;
import ir.eltevan.app.chidane.Models.OrdersWithProfit;
import ir.eltevan.app.chidane.Models.Refer;
import ir.eltevan.app.chidane.Models.ReferDetail;
import ir.eltevan.app.chidane.activity.DetailsMissionActivity;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderService extends BaseService {

    /**
     * Creates the mapper once per call and shares it between both callbacks. The file name
     * "orders.dll" is the same for every serial, so different serials share one name.
     */
    public void getAll(String serial, final ApiHandler<OrdersWithProfit> callback) {
        final OrderProfitMapper mapper = MapperFactory.ordersWithProfit();
        getClient().get(Urls.ORDERSApi(serial), new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                raiseHandler(response, callback, mapper, "orders.dll");
            }

            @Override
            public void onFailure(int statusCode) {
                raiseHandler(null, callback, mapper, "orders.dll");
            }
        });

    }

    /**
     * The file name carries the order id, so id 42 gives "DetailsOrder42.dll".
     */
    public void getOne(final long id, final ApiHandler<OrderDetail> callback) {
        final String path = "DetailsOrder" + id + ".dll";
        final OrderDetailMapper mapper = MapperFactory.orderDetailMapper();
        getClient().get("http://shop.example/customer/order/" + id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                raiseHandler(response, callback, mapper, path);
            }

            // All three failure forms pass null with the same path, so a text, object or array
            // error body is handled alike.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raiseHandler(null, callback, mapper, path);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raiseHandler(null, callback, mapper, path);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                raiseHandler(null, callback, mapper, path);
            }
        });
    }

    /**
     * Takes the raw text body so that Gson can build Refer objects directly instead of going
     * through a mapper.
     */
    public void getSupps(int idOrder, final DetailsMissionActivity.ReferHandler referHandler) {
        getClient().get(Urls.Refers(idOrder), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Passes the HTTP status through as the error code, which keeps it apart from the
                // 600 used for a parse failure.
                referHandler.handleError(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new GsonBuilder().create();
                // TypeToken keeps the Refer element type, which erasure would otherwise lose. A
                // body of "null" hands the handler a null list, and malformed JSON gives 600.
                try {
                    ArrayList<Refer> refers = gson.fromJson(responseString, new TypeToken<ArrayList<Refer>>() {
                    }.getType());
                    referHandler.handle(refers);
                } catch (JsonParseException e) {
                    referHandler.handleError(600);
                }
            }
        });
    }

    /**
     * Uses the same text-then-Gson approach for a single refer, addressed by order id and refer
     * id.
     */
    public void getSupp(long idOrder, long refId,final ApiHandler<ReferDetail> referHandler) {
        getClient().get(Urls.Refer(idOrder,refId), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                referHandler.handleError(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new GsonBuilder().create();
                // A body of "null" passes null to the handler. Malformed JSON gives 600.
                try {
                    ReferDetail refer = gson.fromJson(responseString, ReferDetail.class);
                    referHandler.handle(refer);
                } catch (JsonParseException e) {
                    referHandler.handleError(600);
                }
            }
        });
    }
}
