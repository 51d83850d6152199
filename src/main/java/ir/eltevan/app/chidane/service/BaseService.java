/*
 * Builds HTTP clients for the service classes and turns JSON responses into mapped results for an
 * ApiHandler. The getAsyncClient and getSyncClient methods store each new client in the shared
 * static field before adding a device-type header, a session cookie and a shop id header. The
 * raise methods map a JSONArray or JSONObject through a BaseMapper and report failures to the
 * handler as error code 0, 600 or 700. The variants that take a path write a fresh response to a
 * cache file before mapping it, or map the cached file when no response is given.
 */
package ir.eltevan.app.chidane.service;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import ir.eltevan.app.chidane.Mappers.BaseMapper;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.CacheFile;
import ir.eltevan.app.chidane.helper.FileCreatedHandler;
import ir.eltevan.app.chidane.helper.HttpClientFactory;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.Urls;

import java.io.FileNotFoundException;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
    /**
     * Static, so the static and instance builders share one reference that each call overwrites;
     * setShopId adds its header to whatever client this field holds.
     */
    static AsyncHttpClient client;
    private String TAG = "BaseService";

    /**
     * گرفتن کلاینت * Async
     *
     * @return asyncclient
     */
    public static AsyncHttpClient getAsyncClient() {
        // Assigned to the field before setShopId runs because setShopId reads the field instead of
        // taking a parameter.
        client = new AsyncHttpClient();
        setHeader(client);
        setShopId();
        return client;
    }

    /**
     * گرفتن کلاینت * Async
     *
     * @return asyncclient
     */
    public AsyncHttpClient getAsyncClient(String shopid) {
        client = new AsyncHttpClient();
        setHeader(client);
        // When Utils.isNullOrWhitespace rejects shopid, the default id from Urls is sent instead.
        if(Utils.isNullOrWhitespace(shopid))
            setShopId();
        else
            setShopId(shopid);
        return client;
    }

    /**
     * گرفتن کلاینت
     *
     * @return asyncclient
     */
    public AsyncHttpClient getSyncClient() {
        client = new AsyncHttpClient();
        setHeader(client);
        setShopId();
        return client;
    }

    /**
     * Attaches a persistent cookie store built from G.context and adds G.cookie to it as a cookie
     * for the API host at path "/", so this client's requests carry that session value.
     */
    private static void setHeader(AsyncHttpClient client) {
        client.addHeader(Urls.DEVICE_TYPE, "device");
        PersistentCookieStore myCookieStore = new PersistentCookieStore(G.context);
        client.setCookieStore(myCookieStore);
        BasicClientCookie newCookie = new BasicClientCookie(".AspNet.ApplicationCookie", G.cookie);
        newCookie.setDomain("api.example");
        newCookie.setPath("/");
        myCookieStore.addCookie(newCookie);
    }

    private static void setShopId() {
        client.addHeader(Urls.SHOP_ID_Key, Urls.SHOP_ID);
    }
    private void setShopId(String shopId) {
        client.addHeader(Urls.SHOP_ID_Key, shopId);
    }

    /**
     * A missing file or unparsable content is logged and yields null, which raiseHandler then
     * reports as error 0.
     */
    protected JSONArray getCachedArray(String path) {
        try {
            return new JSONArray(Utils.getFromCard(path));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "getCachedArray: " + e.getMessage());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "getCachedArray: " + e.getMessage());
        }
        return null;
    }
    /**
     * Object counterpart of getCachedArray: failures are printed but not logged under TAG, and
     * null is returned.
     */
    protected JSONObject getCachedObject(String path) {
        try {
            return new JSONObject(Utils.getFromCard(path));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The raw ApiHandler and BaseMapper types need the unchecked suppression. A null handler does
     * nothing. Otherwise the handler gets one call: error 0 for a null array, 600 for a
     * JSONException while mapping, 700 for any other exception, or else the mapped list.
     */
    @SuppressWarnings("unchecked")
    protected void raiseHandler(JSONArray arr, ApiHandler handler, BaseMapper mapper) {
        if (handler != null) {
            if (arr == null) {
                handler.handleError(0);
                return;
            }
            try {
                handler.handle(mapper.mapAll(arr));
            } catch (JSONException e) {
                handler.handleError(600);
                Log.d(TAG, "raiseHandler: " + e.getMessage());
            } catch (Exception ex) {
                handler.handleError(700);
                Log.d(TAG, "raiseHandler: " + ex.getMessage());
            }
        }
    }

    /**
     * A null array maps the cached file at path instead, and any exception from that mapping is
     * caught below as 600 or 700. A live array is written to path first and mapped only in the
     * completion callback, so the cache is already refreshed when the caller receives the data.
     */
    @SuppressWarnings("unchecked")
    protected void raiseHandlerArr(final JSONArray arr, final ApiHandler handler, final BaseMapper mapper, final String path) {
        if (handler != null) {
            try {
                if (arr == null)
                    handler.handle(mapper.mapAll(getCachedArray(path)));
                else
                    cacheResponse(path, arr, new FileCreatedHandler() {
                        @Override
                        public void handle() {
                            // This runs later as a callback, outside the enclosing try, so only a
                            // JSONException is turned into an error here (600).
                            try {
                                handler.handle(mapper.mapAll(arr));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.handleError(600);
                                Log.d(TAG, "handle: arr" + e.getMessage());
                            }
                        }
                    });
            } catch (JSONException e) {
                handler.handleError(600);
                Log.d(TAG, "raiseHandlerArr: " + e.getMessage());
            } catch (Exception ex) {
                handler.handleError(700);
                Log.d(TAG, "raiseHandlerArr: " + ex.getMessage());
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected void raiseHandler(JSONObject obj, ApiHandler handler, BaseMapper mapper) {
        if (handler != null) {
            if (obj == null) {
                handler.handleError(0);
                return;
            }
            try {
                handler.handle(mapper.map(obj));
            } catch (JSONException e) {
                Log.d(TAG, "raiseHandler: " + e.getMessage());
                handler.handleError(600);
            } catch (Exception ex) {
                handler.handleError(700);
                Log.d(TAG, "raiseHandler: " + ex.getMessage());
            }
        }
    }

    /**
     * Object counterpart of raiseHandlerArr: a null obj falls back to the cached object at path,
     * and a live obj is cached before it is mapped.
     */
    @SuppressWarnings("unchecked")
    protected void raiseHandler(final JSONObject obj, final ApiHandler handler, final BaseMapper mapper, final String path) {
        if (handler != null) {
            try {
                if (obj == null)
                    handler.handle(mapper.map(getCachedObject(path)));
                else
                    cacheResponse(path, obj, new FileCreatedHandler() {
                        @Override
                        public void handle() {
                            try {
                                handler.handle(mapper.map(obj));
                            } catch (JSONException e) {
                                handler.handleError(600);
                                Log.d(TAG, "handle: " + e.getMessage());
                            }
                        }
                    });
            } catch (JSONException e) {
                handler.handleError(600);
                Log.d(TAG, "raiseHandler: " + e.getMessage());
            } catch (Exception ex) {
                handler.handleError(700);
                Log.d(TAG, "raiseHandler: " + ex.getMessage());
            }
        }
    }

    protected void cacheResponse(String path, JSONArray response, FileCreatedHandler handler) {
        // The handler passed in is CacheFile's completion callback, which the path-taking raise
        // methods rely on to deliver results.
        final CacheFile cacheWriteHelper = new CacheFile(path, handler);

        cacheWriteHelper.execute(response.toString());
    }

    protected void cacheResponse(String path, JSONObject response, FileCreatedHandler handler) {
        final CacheFile cacheWriteHelper = new CacheFile(path, handler);
        cacheWriteHelper.execute(response.toString());
    }

    /**
     * Takes its client from HttpClientFactory and leaves the static field untouched.
     */
    protected AsyncHttpClient getClient() {
        return HttpClientFactory.getClient();
    }

    protected AsyncHttpClient getClient(String shopId) {
        AsyncHttpClient client = getClient();
        // Removing the header before adding it keeps a single shopid header, even when the client
        // already carries one.
        client.removeHeader("shopid");
        client.addHeader("shopid", shopId);
        return client;
    }
}
