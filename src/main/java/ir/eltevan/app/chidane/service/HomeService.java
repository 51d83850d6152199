/*
 * Loads the home-screen content (sliders, grouped product lists, ads, shortcuts, brands and a
 * popup message) over HTTP and hands the mapped results to ApiHandler callbacks. For the list
 * calls, a successful JSON array is first handed to a named cache file. The handler is then
 * reached from that write's FileCreatedHandler callback. On failure the same file name is read
 * back through getCachedArray and mapped instead. Sliders and group products map through their own
 * local helper, and the other lists use BaseService's raiseHandler. What links a success to a
 * later failure is only the cache file name.
 */
package ir.eltevan.app.chidane.service;

import com.loopj.android.http.JsonHttpResponseHandler;

import ir.eltevan.app.chidane.Mappers.AdsMapper;
import ir.eltevan.app.chidane.Mappers.BrandMapper;
import ir.eltevan.app.chidane.Mappers.GroupProductMapper;
import ir.eltevan.app.chidane.Mappers.ShortcutMapper;
import ir.eltevan.app.chidane.Mappers.SlideMapper;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.CacheFile;
import ir.eltevan.app.chidane.helper.FileCreatedHandler;
import ir.eltevan.app.chidane.helper.HttpClientFactory;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeService extends BaseService {

    public HomeService() {
        super();
    }

    /**
     * Requests the sliders for one category. The cache file name is fixed, so every catId writes
     * and reads the same "SliderHome.dll".
     */
    public void GetSliders(final long catId, final ApiHandler<ArrayList<ItemSliderHome>> sliderHandler) {
        getClient().get(Urls.SlideUrl(catId), new JsonHttpResponseHandler() {

            // Does nothing when the array or the handler is null, so a failed request with no
            // cached copy ends with no callback at all. A JSONException during mapping is reported
            // as code 600 instead of a status code.
            private void raiseHandler(JSONArray arr) {
                if (arr != null && sliderHandler != null) {
                    try {
                        sliderHandler.handle(new SlideMapper().mapAll(arr));
                    } catch (JSONException ignored) {
                        sliderHandler.handleError(600);
                    }
                }
            }

            private void loadFromCache() {
                raiseHandler(getCachedArray("SliderHome.dll"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The handler is reached only through this callback, after CacheFile has been
                // given the serialized array. The live response is what gets mapped, not the file
                // contents.
                new CacheFile("SliderHome.dll", new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raiseHandler(response);
                    }
                }).execute(response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Every failure form falls back to the cached file, so the handler gets the last
                // stored sliders rather than an error.
                loadFromCache();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFromCache();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFromCache();
            }
        });

    }

    /**
     * Builds the endpoint from MySettings.domain and the login flag, so an authenticated user
     * sends setting[login]=true.
     */
    public void getPopUp(final ApiHandler<String> handler) {
        String url = String.format("http://%s/fa/AjaxRequest?action=popup&setting[device]=1&setting[login]=%s&setting[homeonly]=true", MySettings.domain, MySettings.isAuthenticated ? "true" : "false");
        getClient().get(url, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The handler is called only for a non-empty message. A missing key, a JSON error,
                // or anything the handler itself throws is swallowed, and failures are never
                // reported.
                try {
                    String msg = response.getString("message");
                    if (msg.length() > 0) {
                        handler.handle(msg);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
            }
        });

    }

    /**
     * Takes its client from HttpClientFactory directly rather than from this service's
     * getClient(). The cache file "DynamicListsHome.dll" is the same for every catId.
     */
    public void getGroupProducts(final long catId, final ApiHandler<ArrayList<ItemDynamicListsHome>> handler) {
        HttpClientFactory.getClient().get(Urls.GroupProduct(catId), new JsonHttpResponseHandler() {

            // Uses the same null guard and the same 600 error code as the slider helper.
            private void raiseHandler(JSONArray arr) {
                if (arr != null && handler != null)
                    try {
                        handler.handle(new GroupProductMapper().mapAll(arr));
                    } catch (JSONException ignored) {
                        handler.handleError(600);

                    }
            }

            private void loadFromCache() {
                raiseHandler(getCachedArray("DynamicListsHome.dll"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                new CacheFile("DynamicListsHome.dll", new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raiseHandler(response);
                    }
                }).execute(response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Delivers the cached data before the library default runs.
                loadFromCache();
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                loadFromCache();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loadFromCache();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    public void getAds(final ApiHandler<ArrayList<ItemAds>> handler) {
        getClient().get("http://shop.example/api/ads", new JsonHttpResponseHandler() {

            // A null response, which means the failure case, makes this look up the cached
            // "Ads.dll" array and map it with AdsMapper through BaseService's raiseHandler.
            private void raise(JSONArray response) {
                if (response == null) raiseHandler(getCachedArray("Ads.dll"), handler, new AdsMapper());
                raiseHandler(response, handler, new AdsMapper());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // cacheResponse receives the file name, the array and the callback. raise then
                // runs from that callback with the live response.
                cacheResponse("Ads.dll", response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raise(response);

                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raise(null);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                raise(null);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raise(null);

                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    public void getShortCuts(final long cid, final ApiHandler<ArrayList<ItemShortcutHome>> handler) {
        // The cache key includes the category, so cid 12 gives "ShortCatsHome12.dll" and each
        // category falls back to its own stored copy.
        final String path = "ShortCatsHome" + cid + ".dll";
        getClient().get(Urls.Shortcuts(cid), new JsonHttpResponseHandler() {
            private void raise(JSONArray arr) {
                if (arr == null) raiseHandler(getCachedArray(path), handler, new ShortcutMapper());
                raiseHandler(arr, handler, new ShortcutMapper());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                // Unlike the other success paths, this one does not call the library default
                // before caching.
                cacheResponse(path, response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raise(response);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raise(null);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                raise(null);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raise(null);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    public void getBrands(final ApiHandler<ArrayList<ItemBrands>> handler) {
        // Uses JsonResult, whose single onFailure(int) is the failure hook here. The query string
        // asks only for brands with ShowInMain true.
        getClient().get("http://shop.example/api/brand?$filter=ShowInMain eq true", new JsonResult() {
            private void raise(JSONArray arr) {
                if (arr == null) raiseHandler(getCachedArray("brands.dll"), handler, new BrandMapper());
                raiseHandler(arr, handler, new BrandMapper());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                cacheResponse("brands.dll", response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raise(response);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode) {
                // Any failure falls back to "brands.dll" through raise(null).
                raise(null);
            }
        });
    }
}
