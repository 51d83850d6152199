/*
 * Loads a product's comments, falling back to a per-product JSON cache file, and posts new
 * comments through the BaseService client and the comment mapper.
 */
package ir.eltevan.app.chidane.service;

import com.loopj.android.http.JsonHttpResponseHandler;

import ir.eltevan.app.chidane.Mappers.ProductCommentMapper;
import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.FileCreatedHandler;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentService extends BaseService {
    ProductCommentMapper mapper = MapperFactory.productComment();

    public void getComments(long productId, final ApiHandler<ArrayList<ItemComments>> callback) {
        // Each product gets its own cache file: product 42 uses productComments42.json.
        final String path = "productComments" + productId + ".json";

        getClient().get(Urls.ProductComments(productId), new JsonHttpResponseHandler() {
            // Every failure callback passes null here, which maps the cached file instead. If that
            // file doesn't exist, getCachedArray returns null and raiseHandler reports error 0.
            private void raise(JSONArray arr) {
                if (arr == null)
                    raiseHandler(getCachedArray(path), callback, mapper);
                else
                    raiseHandler(arr, callback, mapper);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONArray response) {
                // The response is written to the cache before the callback runs, so a later failed
                // request can fall back to it.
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

    public void postComment(long productId, ItemComments comment, final ApiHandler<Boolean> callback) {
        // This changes the caller's comment object itself before createParams builds the request.
        comment.productId = productId;
        getClient().post("http://api.example/api/comment", mapper.createParams(comment), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                callback.handle(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A text failure that still has status 200 counts as posted, for example a
                // successful reply whose body isn't JSON; any other status reports false.
                callback.handle(statusCode == 200);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.handle(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                callback.handle(false);
            }
        });

    }

}
