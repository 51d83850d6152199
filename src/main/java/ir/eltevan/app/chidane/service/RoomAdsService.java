/*
 * Calls the room-ads endpoints to list ads, post a new ad with an optional file, load the room and
 * list its members, mapping JSON into RoomAds and its nested Room and Dealer types. Unlike
 * ProductService, it owns its AsyncHttpClient, configured once by Utils.SetHeaders, and it caches
 * nothing. Every callback null-checks the handler, so a caller may pass null and ignore the
 * outcome. getRoom also publishes its result to the global G.Room.
 */
package ir.eltevan.app.chidane.service;

import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Models.RoomAds;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomAdsService {

    /**
     * Each service instance has its own client. The headers set in the constructor apply to every
     * request this instance makes.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    public RoomAdsService() {
        Utils.SetHeaders(client);
    }

    public void getAdses(final ApiHandler<ArrayList<RoomAds>> handler) {
        // The query asks the server to sort by Date descending, so the list arrives newest first.
        client.get("http://gallery.example/api/roomads?$orderby=Date%20desc",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);

                        ArrayList<RoomAds> adses = new ArrayList<>();
                        // An element whose parsing throws is skipped, because add comes only after
                        // Map succeeds. The delivered list can therefore be shorter than the
                        // response array.
                        for (int i = 0; i < response.length(); i++)
                            try {

                                JSONObject adsObj = response.getJSONObject(i);
                                RoomAds ads = new RoomAds();
                                ads.Map(adsObj);
                                adses.add(ads);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        // The handler still receives the list when it is empty or some elements
                        // were dropped; only a request failure goes to handleError.
                        if (handler != null) {
                            handler.handle(adses);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);

                        if (handler != null) {
                            handler.handleError(statusCode);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (handler != null) {
                            handler.handleError(statusCode);
                        }
                    }
                });
    }

    public void postAds(RoomAds ads, final ApiHandler<RoomAds> handler) {

        // The host is read from MySettings.domain on each call. The ad fields travel as query
        // parameters, while the file goes in the POST body. The type parameter is "1" for a sale
        // and "0" otherwise, and action and device are fixed values.
        String path = "http://" + MySettings.domain + "/fa/AjaxRequest";
        String url = Uri.parse(path).buildUpon()
                .appendQueryParameter("title", ads.getTitle())
                .appendQueryParameter("desc", ads.getDescription())
                .appendQueryParameter("price", String.valueOf(ads.getPrice()))
                .appendQueryParameter("type", ads.getSell() ? "1" : "0")
                .appendQueryParameter("location", ads.getLocation())
                .appendQueryParameter("size", ads.getSize())
                .appendQueryParameter("quantity", ads.getQuantity())
                .appendQueryParameter("action", "RoomAdd")
                .appendQueryParameter("device", "1")
                .build().toString();
        RequestParams params = new RequestParams();

        // If the file cannot be opened, the FileNotFoundException is printed and the ad is posted
        // without it.
        try {
            if (ads.file != null)
                params.put("file", ads.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        client.post(url, params, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                RoomAds ads = new RoomAds();
                try {
                    // The server can report a failure inside a successful HTTP reply through
                    // "error". In that case handleError receives the HTTP status, which is then a
                    // success code.
                    boolean error = response.getBoolean("error");
                    if (error) {
                        if (handler != null)
                            handler.handleError(statusCode);
                        return;
                    }
                    JSONObject obj = response.getJSONObject("value");
                    ads.Map(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (handler != null)
                        handler.handleError(600);
                    return;
                }
                if (handler != null) {
                    handler.handle(ads);
                }
            }

            // This is the single-argument failure hook of JsonResult; the HTTP status is passed
            // through unchanged.
            @Override
            public void onFailure(int statusCode) {
                if (handler != null) {
                    handler.handleError(statusCode);
                }
            }
        });
    }

    public void getRoom(final ApiHandler<RoomAds.Room> handler) {
        client.get("http://gallery.example/customer/room", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // The room is published to G.Room and delivered even when Map throws, so a
                // malformed reply yields a partially filled Room rather than an error.
                RoomAds.Room room = new RoomAds.Room();
                try {
                    room.Map(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                G.Room = room;
                if (handler != null)
                    handler.handle(room);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (handler != null)
                    handler.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (handler != null)
                    handler.handleError(statusCode);
            }
        });
    }

    public void getMembers(final ApiHandler<ArrayList<RoomAds.Dealer>> handler) {
        client.get("http://gallery.example/api/roomads/members", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                ArrayList<RoomAds.Dealer> dealers = new ArrayList<>();
                // Each dealer is added even if its Map call throws, so the list always has one
                // entry per array element. The index i is also passed to Map.
                for (int i = 0; i < response.length(); i++) {

                    RoomAds.Dealer dealer = new RoomAds.Dealer();
                    try {
                        dealer.Map(response.getJSONObject(i), i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dealers.add(dealer);
                }


                if (handler != null)
                    handler.handle(dealers);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                if (handler != null)
                    handler.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (handler != null)
                    handler.handleError(statusCode);
            }
        });
    }
}
