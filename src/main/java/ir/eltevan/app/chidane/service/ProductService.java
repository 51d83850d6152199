/*
 * Fetches product data from the API and hands mapped models to ApiHandler callbacks. The read
 * methods for group products, detail, slides, specifications, attributes and depots share one
 * pattern. On success the raw JSON is written to a per-request cache file, and it is mapped and
 * delivered only once the FileCreatedHandler fires. On failure the cached copy under the same file
 * name is mapped instead, so the last good response can still be shown when the request fails. The
 * favorite, like, rate and holding-product calls skip the cache and report failures through
 * handleError with the HTTP status.
 */
package ir.eltevan.app.chidane.service;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Mappers.ThumbMapper;
import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.Depot;
import ir.eltevan.app.chidane.Models.ProductDetail;
import ir.eltevan.app.chidane.Models.Rating;
import ir.eltevan.app.chidane.Models.SizeViewModel;
import ir.eltevan.app.chidane.Models.ThumbViewModel;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.FileCreatedHandler;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on the inherited getClient, cacheResponse, getCachedArray, getCachedObject and
 * raiseHandler. Every method returns at once, and its result arrives later in the handler's
 * callbacks rather than as a return value.
 */
public class ProductService extends BaseService {


    public void getProductsOfGroup(int gid, final ApiHandler<ArrayList<ItemProducts>> handler) {

        // The cache file name is keyed by group id, so gid 7 gives "GroupProduct7.dll". The same
        // variable names the file written on success and read on failure, which keeps the two
        // paths on one file.
        final String path = "GroupProduct" + gid + ".dll";
        getClient().get(Urls.ProductOfGroup(gid), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final JSONArray response) {

                // Mapping happens inside the callback, so the caller sees fresh data only after
                // the cache write reports completion; if that callback never fires, the handler is
                // never called.
                cacheResponse(path, response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raiseHandler(response, handler, MapperFactory.product());

                    }
                });
            }

            // loopj picks an onFailure overload by what the error body parsed to: plain text, a
            // JSON object or a JSON array. Overriding all three sends each of these failure kinds
            // to the cached array.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raiseHandler(getCachedArray(path), handler, MapperFactory.product());

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raiseHandler(getCachedArray(path), handler, MapperFactory.product());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                raiseHandler(getCachedArray(path), handler, MapperFactory.product());

            }
        });
    }

    /**
     * Product detail is a single JSON object, cached per id, for example id 15 gives
     * "Product15.dll". Only the text and object failure overloads fall back to the cache here.
     */
    public void getProduct(long id, final ApiHandler<ProductDetail> callback) {

        final String path = "Product" + id + ".dll";
        getClient().get(Urls.ProductDetail(id), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers,final JSONObject response) {
                cacheResponse(path, response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raiseHandler(response,callback, MapperFactory.productDetail());
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raiseHandler(getCachedObject(path),callback, MapperFactory.productDetail());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raiseHandler(getCachedObject(path),callback, MapperFactory.productDetail());
            }
        });
    }

    public void getSlides(long id, final ApiHandler<ArrayList<ItemGalleryProduct>> callback) {

        final String path = "Product-slides" + id + ".dll";
        getClient().get(Urls.ProductSlides(id), new JsonHttpResponseHandler() {

            // A null argument marks the failure path and swaps in the cached slides. A non-null
            // array is the fresh response that has just been cached.
            private void raise(JSONArray arr) {
                if (arr == null)
                    raiseHandler(getCachedArray(path), callback, MapperFactory.productGallery());
                else
                    raiseHandler(arr, callback, MapperFactory.productGallery());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                cacheResponse(path, response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raise(response);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                raise(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raise(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raise(null);
            }
        });
    }

    /**
     * fav is the current state. True selects the removal endpoint and false selects the add
     * endpoint. On success the callback receives the new state, !fav, and the response body is
     * ignored. For example, fav=true posts to ProductFavoriteRem and then calls handle(false).
     */
    public void favorite(long id, final boolean fav, final ApiHandler<Boolean> callback) {

        String url = fav ? Urls.ProductFavoriteRem(id) : Urls.ProductFavoriteAdd(id);

        getClient().post(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.handle(!fav);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                callback.handleError(statusCode);
            }


        });

    }


    public void getSpecifications(long productId, final ApiHandler<ArrayList<ItemSpecifications>> callback) {

        // Specifications use a ".json" name, so product 42 gives "productSpecs42.json". The
        // success and failure paths agree because both read this one variable.
        final String path = "productSpecs" + productId + ".json";
        getClient().get(Urls.ProductSpecifications(productId), new JsonHttpResponseHandler() {
            // Null means the request failed, so the cached specifications are mapped instead of a
            // response.
            private void raise(JSONArray arr) {
                if (arr == null)
                    raiseHandler(getCachedArray(path), callback, MapperFactory.productSpecs());
                else
                    raiseHandler(arr, callback, MapperFactory.productSpecs());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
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

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raise(null);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                raise(null);

            }
        });
    }

    /**
     * Size and attribute data is a JSON object, cached per product as "SizeRepo" plus the id. Only
     * text and object failures fall back to the cache.
     */
    public void getAttrs(long productId, final ApiHandler<SizeViewModel> callback) {

        final String path = "SizeRepo" + productId + ".json";
        getClient().get(Urls.ProductAttrs(productId), new JsonHttpResponseHandler() {
            private void raise(JSONObject obj) {

                if (obj == null)
                    raiseHandler(getCachedObject(path), callback, MapperFactory.productAttrs());
                else
                    raiseHandler(obj, callback, MapperFactory.productAttrs());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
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

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raise(null);

            }
        });
    }

    /**
     * Depots are not tied to an id, so every call writes and reads the single file "depots.json".
     * The latest successful fetch replaces the previous copy.
     */
    public void getDepots(final ApiHandler<ArrayList<Depot>> callback) {

        getClient().get("http://gallery.example/api/depot", new JsonHttpResponseHandler() {
            private void raise(JSONArray arr) {

                if (arr == null)
                    raiseHandler(getCachedArray("depots.json"), callback, MapperFactory.depot());
                else
                    raiseHandler(arr, callback, MapperFactory.depot());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                // The literal file name here must match the one in raise, or the failure path
                // would read a different file than the one written.
                cacheResponse("depots.json", response, new FileCreatedHandler() {
                    @Override
                    public void handle() {
                        raise(response);
                    }
                });
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                raise(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                raise(null);
            }

        });
    }


    /**
     * One ThumbMapper instance builds the POST parameters from the model and also maps the
     * server's reply back into a ThumbViewModel. Nothing is cached, so each failure overload goes
     * straight to handleError.
     */
    public void like(ThumbViewModel model, final ApiHandler<ThumbViewModel> callback) {

        final ThumbMapper mapper = MapperFactory.thumb();
        getClient().post("http://gallery.example/api/productlike", mapper.createParams(model), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                raiseHandler(response, callback, mapper);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                callback.handleError(statusCode);
            }
        });
    }

    public void rate(long productId, double stars, final ApiHandler<Rating> callback) {
        // Stars is sent as text through add, so 4.5 becomes "4.5". ProductId is sent through put
        // as a long.
        RequestParams pars = new RequestParams();
        pars.add("Stars", String.valueOf(stars));
        pars.put("ProductId", productId);
        getClient().post("http://gallery.example/api/productrating", pars, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply is mapped to a Rating, so the caller gets the server's result after
                // the vote rather than the stars it sent.
                raiseHandler(response, callback, MapperFactory.ratingMapper());
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                callback.handleError(statusCode);
            }


        });
    }


    /**
     * Holding products are not cached. Each failure overload passes the status code to the
     * handler, and the trivial product mapper builds the list.
     */
    public void getHoldingProduct(int shopId,final ApiHandler<ArrayList<ItemProducts>> apiHandler){
        getClient().get(Urls.HoldingProducts(shopId),new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
              raiseHandler(response,apiHandler,MapperFactory.getTrivialProductMapper() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                apiHandler.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                apiHandler.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                apiHandler.handleError(statusCode);
            }


        });
    }
    /**
     * This overload adds a start value that HoldingProductsCount puts into the URL, which lets
     * callers fetch further pages. Mapping and error handling match the single-argument version.
     */
    public void getHoldingProduct(int shopId,int start,final ApiHandler<ArrayList<ItemProducts>> apiHandler){
        getClient().get(Urls.HoldingProductsCount(shopId,start),new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                raiseHandler(response,apiHandler,MapperFactory.getTrivialProductMapper() );
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                apiHandler.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                apiHandler.handleError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                apiHandler.handleError(statusCode);
            }


        });
    }

}
