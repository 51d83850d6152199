/*
 * Loads the mall shop's logo and text direction, shows the logo in the action bar and keeps a JSON
 * copy of the response on disk. The constructor clears G.item_shopinfo and starts an HTTP request.
 * If a cache file already exists, its content is shown as soon as the request starts. Otherwise
 * the first server response is written to the cache in the background and then read back. Both
 * paths end in ReadJson, which fills the shared shop-info lists and hands the logo URL to the
 * image loader; the class also holds a menu list adapter that opens menu pages in a web view.
 */
package ir.eltevan.app.chidane.getjson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ir.eltevan.app.chidane.activity.WebViewMenuActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.SetActionBarMall;
import ir.eltevan.app.chidane.library.SetNavigationDrawer;
import ir.eltevan.app.chidane.library.Urls;
import ir.eltevan.app.chidane.service.ItemMenuPart2;
import ir.eltevan.app.chidane.service.ItemShopInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

public class SetLogoMall {

    /**
     * Holds the latest server response for GetJson, which writes this field to the cache rather
     * than its own argument.
     */
    JSONObject ResponseJson;

    /**
     * Shared image options that each constructor sets after the request has been issued; ReadJson
     * passes them to the image loader.
     */
    public static DisplayImageOptions options;
    public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Filled by ReadJson alongside G.item_shopinfo, but the constructor clears only that other
     * list, so each load adds one more entry here.
     */
    public static ArrayList<ItemShopInfo> info = new ArrayList<ItemShopInfo>();
    /**
     * Cache file name, appended to G.DIR_FILE_JSON to form the path that is both read and written.
     */
    private String SdPath = "ShopInfoMall.dll";

    public SetLogoMall() {
        G.item_shopinfo.clear();
        getApi();
        // Caches logos in memory and on disk, and decodes them as RGB_565 (2 bytes per pixel
        // instead of 4 for ARGB_8888), which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void getApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The shop is identified to the endpoint through this header, not through the URL.
        client.addHeader("shopid", Urls.SHOP_ID_MALL);

        client.get("http://api.example/customer/shopinfo", new JsonHttpResponseHandler() {

            // The file is resolved once per request, but onStart and onSuccess each check whether
            // it exists at the moment they run.
            File file = new File(G.DIR_FILE_JSON + SdPath);

            @Override
            public void onStart() {
                // With a cache present, the stored copy is displayed at once without waiting for
                // the network.
                if (file.exists())
                    GetFromCard(SdPath);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);

                // Only a run with no cache lets the fresh response drive the display, through
                // GetJson. When a cache exists, the response only refreshes the file below, so the
                // new data appears on the next load.
                if (!file.exists()) {
                    ResponseJson = jsonObject;
                    new GetJson().execute(jsonObject);
                }
                //write cache file:
                G.createCacheFile(G.context, SdPath, jsonObject.toString());
            }
        });
    }

    /**
     * Reads the whole cache file as text and parses it; malformed JSON is printed and dropped, and
     * nothing is shown.
     */
    private void GetFromCard(String FileName) {    //Read old data from SdCard . . .
        try {
            File file = new File(G.DIR_FILE_JSON + FileName);
            String content = G.readFile(file);
            JSONObject jsonObject = new JSONObject(content);

            ReadJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a top-level "logo" string and a "setting" object with a boolean "LeftToRight". If
     * either is missing, the JSONException is caught and no entry is added or image shown.
     */
    private void ReadJson(JSONObject jsonObject) {
        try {

            String Logo = jsonObject.getString("logo");
            boolean LeftToRight = jsonObject.getJSONObject("setting").getBoolean("LeftToRight");

            ItemShopInfo ShopInfo = new ItemShopInfo();
            ShopInfo.logo = Logo;
            ShopInfo.left_to_right = LeftToRight;
            G.item_shopinfo.add(ShopInfo);
            SetLogoMall.info.add(ShopInfo);

            // The logo path is appended to Urls.IMAGE and loaded into the static action-bar image
            // view held by SetActionBarMall.
            ImageLoader.getInstance().displayImage(Urls.IMAGE + Logo, SetActionBarMall.imgLogoAction, options, animateFirstListener);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
     * the same URI, such as from cache, appear without animation.
     */
    static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record of shown URIs is shared by every listener for the
         * life of the process and may be updated from loader threads.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public class ListAdapter extends ArrayAdapter<ItemMenuPart2> {

        public ListAdapter(Context context, int resource, List<ItemMenuPart2> objects) {
            super(context, resource, objects);
        }

        public ListAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses the recycled row when one is given and inflates item_menu only when there is
            // none.
            if (v == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_menu, null);
            }
            // The row item comes from G.item_menu_part2 by position, not from the list passed to
            // the constructor, so that shared list must hold at least as many entries as the
            // adapter reports.
            final ItemMenuPart2 p = G.item_menu_part2.get(position);
            TextView txtTitleMenu = v.findViewById(R.id.txtTitleMenu);
            ImageView view = v.findViewById(R.id.imgMenuItem);
            ProgressBar bar = v.findViewById(R.id.progressMenu);
            if (p != null) {
                txtTitleMenu.setText(p.title);
            }

            // Tapping a row opens WebViewMenuActivity with the item's title and content as extras,
            // started from G.currentActivity, then closes the right-hand navigation drawer if it
            // is open.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(G.context, WebViewMenuActivity.class);
                    intent.putExtra("TypeHtml", p.title);
                    intent.putExtra("Content", p.content);
                    G.currentActivity.startActivity(intent);

                    if (SetNavigationDrawer.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        SetNavigationDrawer.drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                }
            });
            return v;
        }
    }

    /**
     * Writes ResponseJson to the cache off the main thread, then reads the file back, so a first
     * load follows the same display path as a cached one.
     */
    private class GetJson extends AsyncTask<JSONObject, Void, String> {
        @Override
        protected String doInBackground(JSONObject... jsonObject) {
            //write cache file:
            G.createCacheFile(G.context, SdPath, ResponseJson.toString());
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, where the image loader and the shared lists
            // are updated.
            GetFromCard(SdPath);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
