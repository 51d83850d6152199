/*
 * Customer-side calls on the BaseService client: reporting the user's delivery status, registering
 * a call request, and listing call requests through the request mapper.
 */
package ir.eltevan.app.chidane.service;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.CallRequest;
import ir.eltevan.app.chidane.Models.CustomerRequest;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerService extends BaseService {

    public void deliverStatus(int status, final ApiHandler<Integer> handler) {
        // The status travels in the query string of a POST with no body, and on success the
        // handler receives the HTTP status code, not the response text.
        getClient().post("http://api.example/api/delivery/mystatus?status=" + status, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.handleError(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                handler.handle(statusCode);
            }
        });

    }

    public void postCallRequest(CallRequest call, final ApiHandler<Integer> handler) {
        RequestParams params = new RequestParams();
        params.put("Mobile", call.getMobile());
        params.put("Phone", call.getPhone());
        params.put("Type", call.getType());
        // The call request goes out as GET query parameters Mobile, Phone and Type.
        getClient().get("http://api.example/customer/registerCall", params, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Only the integer "result" field is forwarded. If it is missing or not an
                    // integer, the exception is printed and the handler gets no call at all.
                    int result = response.getInt("result");
                    handler.handle(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                handler.handleError(statusCode);
            }
        });
    }

    public void getRequests(final ApiHandler<ArrayList<CustomerRequest>> handler) {
        getClient().get(Urls.CallRequests, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // A null array or a mapping failure reaches the handler through raiseHandler as
                // code 0, 600 or 700, not as an HTTP status.
                raiseHandler(response, handler, MapperFactory.getRequestMapper());
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                handler.handleError(statusCode);
            }
        });
    }
}
