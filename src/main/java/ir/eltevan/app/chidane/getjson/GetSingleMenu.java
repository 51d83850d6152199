/*
 * Fetches a page object from a URL and opens WebViewMenuActivity with its Title and Content. The
 * constructor builds the URL from a menu id, while show can be called directly with any URL that
 * returns the same shape. A failed request only shows the fail_service message.
 */
package ir.eltevan.app.chidane.getjson;

import android.content.Intent;

import ir.eltevan.app.chidane.activity.WebViewMenuActivity;
import ir.eltevan.app.chidane.helper.HttpClientFactory;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.ShowMessage;

import org.apache.http.Header;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

/**
 * Loads one menu page and opens it in WebViewMenuActivity, as a menu row of the drawer does.
 */
public class GetSingleMenu {

    public GetSingleMenu(int id) {
        show("http://store.example/api/menu/" + id);
    }

    /**
     * Opens the page {Title, Content} at url.
     */
    public static void show(String url) {
        HttpClientFactory.getClient().get(url, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Intent intent = new Intent(G.context, WebViewMenuActivity.class);
                // The title is passed under the extra key TypeHtml, not Title. Absent or null
                // fields become empty strings through Utils.optString.
                intent.putExtra("TypeHtml", Utils.optString(response, "Title"));
                intent.putExtra("Content", Utils.optString(response, "Content"));
                G.currentActivity.startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode) {
                // Unlike GetObjectCategory, no progress is stopped here, so a caller that showed
                // one must close it itself.
                ShowMessage.show(G.context.getString(R.string.fail_service));
            }
        });
    }
}
