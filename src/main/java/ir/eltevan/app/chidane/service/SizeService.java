/*
 * Loads a product's sizes, colours, depots, distribution companies, size values, options, shops
 * and stock counts from the server, and hands the assembled SizeViewModel to the product screen's
 * SizeHandler. A successful response is first written to a per-product cache file by the GetJson
 * task, then read back and parsed, so the model is always built from the cached copy. When the
 * request fails, an existing cache file is parsed instead, and a retry snackbar may also be shown.
 * Parsing resets several shared selection fields on G and fills G.productCounts and
 * G.ProductStuff. A static helper separately fills G.depots.
 */
package ir.eltevan.app.chidane.service;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;

import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.Color;
import ir.eltevan.app.chidane.Models.Depot;
import ir.eltevan.app.chidane.Models.DistributionCompany;
import ir.eltevan.app.chidane.Models.ProductCount;
import ir.eltevan.app.chidane.Models.Shop;
import ir.eltevan.app.chidane.Models.Size;
import ir.eltevan.app.chidane.Models.SizeOption;
import ir.eltevan.app.chidane.Models.SizeValue;
import ir.eltevan.app.chidane.Models.SizeViewModel;
import ir.eltevan.app.chidane.activity.SingleProductActivity;
import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.helper.OkHandler;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.SharedPanel;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

public class SizeService {
    /**
     * Receives the finished model from ReadJson. It may be null, in which case the model is only
     * stored in G.ProductStuff.
     */
    private   SingleProductActivity.SizeHandler handler;
    /**
     * Holds the last successful response so the background GetJson task can write it to the cache.
     */
    JSONObject ResponseJson;
    /**
     * Cache file name for this product. It is resolved against G.DIR_FILE_JSON when written and
     * read.
     */
    private String sdPath;
    private int id;
    public SizeService(int id, SingleProductActivity.SizeHandler handler)
    {
        this.id=id;
        this.handler=handler;
        // For id 42 the cache name becomes "SizeRepo42.dll", so each product has its own cache
        // file.
        sdPath="SizeRepo"+id+".dll";
        Log.d("pooos","SizeService: "+id);
    }

    /**
     * Appends all server depots to the shared G.depots list. The list is not cleared here, so each
     * successful call adds another full set, including another id-0 entry.
     */
    public static void getDepots(OkHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);
            client.get("http://store.example/api/depot", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    // A fixed-name entry with id 0 always goes first, ahead of the depots the
                    // server returns.
                    Depot d = new Depot();
                    d.name = "همه";
                    d.id = 0;
                    G.depots.add(d);
                    for (int i = 0; i < response.length(); i++) {
                        Depot depot = new Depot();
                        // A depot that fails to map is skipped, and the loop continues with the
                        // next entry.
                        try {
                            depot.map(response.getJSONObject(i));
                            G.depots.add(depot);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    // Only this JSONArray success path signals the handler. Failures never call
                    // handleOk.
                    if(handler!=null){
                        handler.handleOk();
                    }
                }

            });

    }

    /**
     * Fetches this product's data. On success it caches and then parses the response. On any of
     * the three failure shapes it falls back to the cache file if one exists.
     */
    public void getApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);

        client.get("http://store.example/api/product/" + id + "/things", new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The field must be set before the task runs, because GetJson writes ResponseJson
                // rather than its argument.
                ResponseJson = response;

                new GetJson().execute(response);
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // fall back to the cached copy when the request fails
                File file=new File(G.DIR_FILE_JSON + sdPath);
                if(file.exists())
                {
                    GetFromCard(sdPath);
                }

                // The retry snackbar appears only while G reports the device online and
                // SingleProductActivity.Forbid is false. It can appear even after cached data was
                // loaded.
                if (G.checkOnlineState() && !SingleProductActivity.Forbid) {
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                }

                super.onFailure(statusCode, headers, responseString, throwable);
            }

            // Same fallback as the String-payload failure, for error bodies that arrive as a JSON
            // array.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                File file=new File(G.DIR_FILE_JSON + sdPath);
                if(file.exists())
                {
                    GetFromCard(sdPath);
                }

                if (G.checkOnlineState() && !SingleProductActivity.Forbid) {
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                }

                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // Same fallback again, for error bodies that arrive as a JSON object.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                File file=new File(G.DIR_FILE_JSON + sdPath);
                if(file.exists())
                {
                    GetFromCard(sdPath);
                }
                if (G.checkOnlineState() && !SingleProductActivity.Forbid) {
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                }

                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Writes the cache file off the main thread, then parses it in onPostExecute, which runs on
     * the main thread. The handler is therefore called on the main thread.
     */
    private class GetJson extends AsyncTask<JSONObject, Void, String> {

        @Override
        protected String doInBackground(JSONObject... params) {
            // The string returned here is never read. onPostExecute only uses it as the completion
            // signal.
            G.createCacheFile(G.context, sdPath, ResponseJson.toString());

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            GetFromCard(sdPath);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Reads and parses a cache file. If the content is not valid JSON, the error is only printed,
     * and neither the model nor the handler is updated.
     */
    private void GetFromCard(String FileName) {
        try {
            File file = new File(G.DIR_FILE_JSON + FileName);
            String response = G.readFile(file);
            JSONObject jsonObject=new JSONObject(response);
            ReadJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a SizeViewModel from the eight arrays. Any missing array, or a malformed required
     * field in Sizes or depots, aborts the whole parse before the handler is called.
     */
    private void ReadJson(JSONObject response)
    {
        SizeViewModel model = new SizeViewModel();
        // Clears the previous product's selections and counts first. After a failed parse they
        // stay empty or zero rather than holding stale values.
        G.ColorId = 0;
        G.SizeId = 0;
        G.CompanyId = 0;
        G.productCounts.clear();
        try {
            // getJSONArray throws when a key is absent, so all eight arrays must be present in the
            // response.
            JSONArray Sizes = response.getJSONArray("Sizes");
            JSONArray colorsj = response.getJSONArray("colors");
            JSONArray countsj = response.getJSONArray("Counts");
            JSONArray distsj = response.getJSONArray("dists");
            JSONArray values = response.getJSONArray("SizeValues");
            JSONArray options = response.getJSONArray("SizeOptions");
            JSONArray depotsj = response.getJSONArray("depots");
            JSONArray shopsj = response.getJSONArray("shops");
            for (int j = 0; j < Sizes.length(); j++) {

                Size size = new Size();

                JSONObject objectSizes = Sizes.getJSONObject(j);

                // Name and Id are required here; one size without them stops the entire parse.
                size.Name = objectSizes.getString("Name");
                size.Id=objectSizes.getLong("Id");
                model.Sizes.add(size);
            }
            for (int j = 0; j < depotsj.length(); j++) {
                Depot depot = new Depot();
                JSONObject depotj = depotsj.getJSONObject(j);
                depot.name=depotj.getString("Name");
                depot.id=depotj.getLong("Id");
                model.Depots.add(depot);
            }
            for (int j = 0; j < colorsj.length(); j++) {

                Color color = new Color();


                JSONObject colorj = colorsj.getJSONObject(j);

                color.Id = colorj.getLong("Id");
                // Colour fields other than Id go through Utils.optString, so a colour missing them
                // is still added.
                color.Name=Utils.optString(colorj,"Name");
                color.PicLink=Utils.optString(colorj,"PicLink");
                color.Code=Utils.optString(colorj,"ColorCode");
                model.Colors.add(color);
            }
            // Counts must be mapped before the shop loop, which looks up each shop's price and
            // quantity in G.productCounts.
            G.productCounts.addAll(MapperFactory.attrMapper().mapAll(countsj));
            for (int j = 0; j < distsj.length(); j++) {
                DistributionCompany company = new DistributionCompany();
                JSONObject distj = distsj.getJSONObject(j);
                company.Address = Utils.optString(distj,"Address");
                company.Phone=Utils.optString(distj,"Phone");
                company.Name = Utils.optString(distj,"Name");
                company.Description = Utils.optString(distj,"Description");
                // optLong yields 0 when Id is missing, so such companies share id 0.
                company.Id = distj.optLong("Id");
                model.Companies.add(company);
            }
            for (int j = 0; j < values.length(); j++) {
                SizeValue value = new SizeValue();
                JSONObject valuej = values.getJSONObject(j);
                value.SizeId = valuej.optLong("SizeId");
                value.SizeOptionId = valuej.optLong("SizeOptionId");
                value.Value = Utils.optString(valuej,"Value");
                model.SizeValues.add(value);

            }
            for (int j = 0; j < options.length(); j++) {
                SizeOption option = new SizeOption();
                JSONObject optionj = options.getJSONObject(j);
                option.Name = Utils.optString(optionj,"Name");
                option.Id = optionj.optLong("Id",0);
                model.SizeOptions.add(option);

            }
            for (int j = 0; j < shopsj.length(); j++) {
                Shop shop = new Shop();
                JSONObject shopj = shopsj.getJSONObject(j);
                shop.name = Utils.optString(shopj,"ShopName");
                shop.id = Utils.optString(shopj,"Id");
                shop.pic = Utils.optString(shopj,"PicLink");
                // The first count whose ownerId equals the shop's string id supplies the price and
                // quantity. For example, shop "7" takes them from the first count with ownerId
                // "7". A shop with no match keeps the defaults of a new Shop.
                for(ProductCount quantity:G.productCounts)
                    if(quantity.ownerId.equals(shop.id)){
                        shop.price=quantity.price;
                        shop.quantity=quantity.Count;
                        break;
                    }
                model.shops.add(shop);
            }
            // Published globally before the handler runs, so the handler can read either the
            // argument or G.ProductStuff.
            G.ProductStuff=model;
            if(handler!=null)
               handler.Handle(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
    /**
     * Stops any running progress dialog and shows an indefinite right-to-left snackbar with a
     * refresh action.
     */
    public void showSnackBar(View view) {
        CustomProgress.Stop();
        Snackbar snackbar = Snackbar.with(G.context) // context
                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                .text(G.context.getResources().getString(R.string.error_connecting_to_the_internet)) // text to display
                .actionLabel(G.context.getResources().getString(R.string.refresh)) // action button label
                .actionListener(new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        // Retrying shows a new progress dialog, clears the shared size lists, and
                        // calls getApi again for the same product id and handler.
                        new CustomProgress(G.currentActivity);

                        G.item_size_name.clear();
                        G.item_size_option.clear();
                        G.item_size_value.clear();
                        getApi();
                    }
                });


        // Text and layout are forced right-to-left regardless of the SharedPanel setting read
        // below.
        snackbar.setTextDirection(View.TEXT_DIRECTION_RTL);
        snackbar.actionColor(G.context.getResources().getColor(R.color.title_color_button));
        snackbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        boolean isLeftToRight = SharedPanel.ReadLeftToRight();
        if (isLeftToRight) {
            SnackbarManager.show(
                    snackbar, G.currentActivity);
        } else {
            SnackbarManager.show(
                    snackbar, G.currentActivity);
        }

    }
}
