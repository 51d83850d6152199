/*
 * Requests one category by id and, on success, opens ListProductActivity for it with the id as
 * IdParentProduct, IsList set to false and a title. Both callbacks stop CustomProgress first, so a
 * progress shown by the caller closes whatever the outcome. On failure the fail_service message is
 * shown and no screen opens.
 */
package ir.eltevan.app.chidane.getjson;

import android.content.Intent;

import ir.eltevan.app.chidane.activity.ListProductActivity;
import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.helper.HttpClientFactory;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.ShowMessage;
import ir.eltevan.app.chidane.library.Urls;

import org.apache.http.Header;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

/**
 * Loads a category and opens its products, titled with its name; closes the caller's progress.
 */
public class GetObjectCategory {

    public GetObjectCategory(final int id, final String title) {
        // The request is asynchronous and the constructor returns at once. id and title are final
        // so the callbacks can still read them when the response arrives.
        HttpClientFactory.getClient().get(Urls.CATEGORY + "/" + id, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                CustomProgress.Stop();
                String name = Utils.optString(response, "Name");
                Intent intent = new Intent(G.context, ListProductActivity.class);
                intent.putExtra("IdParentProduct", id);
                intent.putExtra("IsList", false);
                // The server's Name wins, and the caller's title is used only when Name is absent,
                // JSON null or blank. For example, Name "  " with title "Shoes" gives "Shoes".
                intent.putExtra("Title", Utils.isNullOrWhitespace(name) ? title : name);
                // Starting from an Activity needs no NEW_TASK flag, which G.context, set to the
                // application context in G.onCreate, would need.
                G.currentActivity.startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode) {
                CustomProgress.Stop();
                ShowMessage.show(G.context.getString(R.string.fail_service));
            }
        });
    }
}
