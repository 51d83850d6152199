/*
 * Fetches distribution companies and each company's products over HTTP, and shows a retry snackbar
 * when a request fails while the device is online. Company lists always pass through a local file.
 * A successful response is kept in ResponseJson, written to the file on a background task, then
 * read back by GetFromCard and parsed by ReadJson for the constructor's handler. Failures, and
 * starts while offline, parse the same file instead. Products are parsed straight from the
 * response and are handed to a per-call handler.
 */
package ir.eltevan.app.chidane.service;

import android.os.AsyncTask;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;

import ir.eltevan.app.chidane.Models.DistributionCompany;
import ir.eltevan.app.chidane.Models.PrCompany;
import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.SharedPanel;
import ir.eltevan.app.chidane.library.Urls;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

public class CompanyService {
    /**
     * GetJson writes this field, not the array passed to execute, so it must be set before the
     * task starts.
     */
    JSONArray ResponseJson;
    private ApiHandler<ArrayList<DistributionCompany>> handler;
    // the memory card path
    private String SdPath;

    public CompanyService(ApiHandler<ArrayList<DistributionCompany>> handler) {
        this.handler = handler;
        // File name under G.DIR_FILE_JSON, used both to write and to read the company list.
        SdPath = "companies.dll";
    }

    public void getApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);

        client.get("http://api.example/api/distribution" + Urls.ORDERBYSORT, new JsonHttpResponseHandler() {
            File file = new File(G.DIR_FILE_JSON + SdPath);

            @Override
            public void onStart() {
                // With a cached file and no connection, the stored list is delivered at once. The
                // request still goes ahead, so a later success or failure callback can deliver the
                // list to the handler a second time.
                if (file.exists() && !G.checkOnlineState())
                    GetFromCard(SdPath);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                // Set before GetJson runs because its doInBackground reads this field.
                ResponseJson = response;
                new GetJson().execute(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                File file = new File(G.DIR_FILE_JSON + SdPath);
                // Failures fall back to the cached list only when the file exists; without it this
                // path never calls the handler.
                if (file.exists())
                    GetFromCard(SdPath);
                // The retry snackbar appears only when G.checkOnlineState reports online; an
                // offline failure shows only the cached data.
                if (G.checkOnlineState())
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // Same fallback and snackbar rule as the text failure above, applied to a JSON
                // array error body.
                File file = new File(G.DIR_FILE_JSON + SdPath);
                if (file.exists())
                    GetFromCard(SdPath);
                if (G.checkOnlineState())
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                File file = new File(G.DIR_FILE_JSON + SdPath);
                if (file.exists())
                    GetFromCard(SdPath);
                if (G.checkOnlineState())
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    public void getProducts(long id, final ApiHandler<ArrayList<PrCompany>> pcHandler) {

        AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);


        // Products are never cached, so a failure reaches pcHandler as its status code.
        client.get("http://api.example/api/distribution/" + id + "/products2" + Urls.ORDERBYSORT, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);

                ArrayList<PrCompany> products = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        PrCompany pc = new PrCompany();

                        pc.serial = Utils.optString(obj, "Serial");
                        pc.name = Utils.optString(obj, "Name");
                        // Price starts as the list price. Any positive Discount replaces it with
                        // OffPrice: Price 100, Discount 10, OffPrice 90 gives 90. With Discount 5
                        // and no OffPrice, the price becomes 0.
                        pc.price = obj.optDouble("Price", 0);
                        if (obj.optDouble("Discount", 0) > 0)
                            pc.price = obj.optDouble("OffPrice", 0);
                        pc.maxCount = obj.optInt("Count", 0);
                        // Id is the only field read strictly. getLong throws when Id is missing or
                        // not numeric, and the catch below skips just that item while the loop
                        // carries on with the rest.
                        pc.id = obj.getLong("Id");
                        pc.Cdesc = Utils.optString(obj, "Description");
                        pc.picLink = Utils.optString(obj, "PicLink");
                        pc.Desc = Utils.optString(obj, "DDesc");
                        pc.Brand = Utils.optString(obj, "Brand");
                        products.add(pc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even with an empty list, for example when every item lacked an Id.
                if (pcHandler != null)
                    pcHandler.handle(products);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (pcHandler != null)
                    pcHandler.handleError(statusCode);
                if (G.checkOnlineState())
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                if (pcHandler != null)
                    pcHandler.handleError(statusCode);
                if (G.checkOnlineState())
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (pcHandler != null)
                    pcHandler.handleError(statusCode);
                if (G.checkOnlineState())
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Only JSONException is caught here; when parsing fails, ReadJson is not reached and the
     * handler gets nothing.
     */
    private void GetFromCard(String FileName) {
        try {
            File file = new File(G.DIR_FILE_JSON + FileName);
            String response = G.readFile(file);
            JSONArray jsonArray = new JSONArray(response);
            ReadJson(jsonArray);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Missing fields default to 0 or come through Utils.optString. An element that isn't an object
     * throws and ends the loop, but the companies parsed up to then are still delivered.
     */
    private void ReadJson(JSONArray response) {
        ArrayList<DistributionCompany> companies = new ArrayList<>();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject item = response.getJSONObject(i);

                DistributionCompany company = new DistributionCompany();
                company.Id = item.optInt("Id", 0);
                company.Name = Utils.optString(item, "Name");
                company.Code = Utils.optString(item, "Code");
                company.Address = Utils.optString(item, "Address");
                company.Description = Utils.optString(item, "Description");
                company.Phone = Utils.optString(item, "Phone");
                companies.add(company);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (handler != null)
            handler.handle(companies);
    }

    /**
     * Stops the global progress indicator, then shows a snackbar that stays until the user acts on
     * it. Its refresh action opens a new progress dialog, clears G.item_brands and calls getApi.
     * So only the company list is re-requested, even when the snackbar came from getProducts.
     */
    public void showSnackBar(View view) {
        CustomProgress.Stop();
        Snackbar snackbar = Snackbar
                .with(G.context)
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                .text(G.context.getResources().getString(R.string.error_connecting_to_the_internet))
                .actionLabel(G.context.getResources().getString(R.string.refresh))
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        new CustomProgress(G.currentActivity);
                        G.item_brands.clear();
                        getApi();
                    }
                });
        snackbar.setTextDirection(View.TEXT_DIRECTION_RTL);
        snackbar.actionColor(G.context.getResources().getColor(R.color.title_color_button));
        snackbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        boolean isLeftToRight = SharedPanel.ReadLeftToRight();
        if(isLeftToRight)
            SnackbarManager.show(snackbar,G.currentActivity);
        else
            SnackbarManager.show(snackbar,G.currentActivity);
    }
    /**
     * Writes ResponseJson to the cache file off the main thread. onPostExecute then reads the file
     * back through GetFromCard, so on this path the handler receives data parsed from disk, not
     * the in-memory response.
     */
    private class GetJson extends AsyncTask<JSONArray, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(JSONArray... params) {
            G.createCacheFile(G.context, SdPath, ResponseJson.toString());
            // onPostExecute ignores this string; returning it only marks that the background write
            // has finished.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            GetFromCard(SdPath);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
