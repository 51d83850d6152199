/*
 * Builds the blog category list shown in a side drawer and keeps it in step with the server. The
 * constructor binds the drawer's views, installs the group click handling and requests the top
 * level categories. A good response is written to a cache file, and the list is then always built
 * by parsing that file in ReadJson, which refills G.item_blog_category and listDataHeader side by
 * side and installs a fresh adapter. When offline the cached file is shown at once; online
 * failures fall back to it and offer a retry snackbar that calls getApi again.
 */
package ir.eltevan.app.chidane.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.navdrawer.SimpleSideDrawer;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;

import ir.eltevan.app.chidane.activity.BlogPostsActivity;
import ir.eltevan.app.chidane.adapter.ExpandableListAdapterPostsBlog;
import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.custom.ExpandExpandableListView;
import ir.eltevan.app.chidane.getjson.GetExpandableChildCategoryPostsBlog;
import ir.eltevan.app.chidane.service.ItemBlogCategory;
import ir.eltevan.app.chidane.service.ItemBlogChildCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

public class SetNavigationDrawerPostsBlog {

    /**
     * Static, so each new instance overwrites it; ListAdapter reads it to load the font from
     * assets.
     */
    public static Activity activity;
    public static TextView txtGoNewsLatter;
    public static ExpandExpandableListView lstCategoryBlog;
    public static BadgeView badge;
    /**
     * Header names kept in the same order as G.item_blog_category, so one group position indexes
     * both; ReadJson clears and refills the two together.
     */
    public static List<String> listDataHeader = new ArrayList<>();
    /**
     * This class never fills this map; it only hands it to each new adapter.
     */
    public static HashMap<String, ArrayList<ItemBlogChildCategory>> listDataChild = new HashMap<>();
    private SimpleSideDrawer mNav;
    private String SdPath;
    /**
     * Last successful response, kept so GetJson can write it to the cache file on a background
     * thread.
     */
    JSONArray ResponseJson;

    /**
     * initialize must run before getApi, because ReadJson, reached from the request callbacks,
     * sets the adapter on lstCategoryBlog and needs that view already bound.
     */
    public SetNavigationDrawerPostsBlog(Activity activity, SimpleSideDrawer mlNav) {
        this.activity = activity;
        this.mNav = mlNav;
        initialize();
        getApi();
    }

    /**
     * Sets the shared G.isDrawer flag, then looks the views up in the drawer layout rather than in
     * the activity.
     */
    private void initialize() {
        G.isDrawer = true;
        txtGoNewsLatter = mNav.findViewById(R.id.txtGoNewsLatter);
        lstCategoryBlog = mNav.findViewById(R.id.lstCategoryBlog);
        SetOnClick();
    }


    private void SetOnClick() {
        lstCategoryBlog.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {

                // This lookup works only because ReadJson adds to G.item_blog_category and
                // listDataHeader in the same order and skips hidden items in both.
                ItemBlogCategory category = G.item_blog_category.get(groupPosition);

                final ProgressBar progressBarHeaderCategory = view.findViewById(R.id.progressBarHeaderCategory);
                final ImageView imgDownHeaderCategory = view.findViewById(R.id.imgDownHeaderCategory);

                // There are three cases. An open group is collapsed. A category without children
                // opens BlogPostsActivity with its id as ParentId and its name as Title. Otherwise
                // the header arrow is swapped for a spinner, and the child load starts with the
                // category id, the position, the current adapter, the list and this header view.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(groupPosition);
                } else if (!category.has_child) {
                    Intent intent = new Intent(G.context, BlogPostsActivity.class);
                    intent.putExtra("ParentId", category.id);
                    intent.putExtra("Title", category.name);
                    G.currentActivity.startActivity(intent);
                } else {
                    progressBarHeaderCategory.setVisibility(View.VISIBLE);
                    imgDownHeaderCategory.setVisibility(View.GONE);
                    new GetExpandableChildCategoryPostsBlog(category.id,
                            groupPosition, GetExpandableChildCategoryPostsBlog.listAdapterEx, expandableListView,
                            view);
                }

                // Returning true marks the click as handled, so the list skips its own expand or
                // collapse and only the branches above take effect.
                return true;
            }
        });

    }


    public void getApi() {
        // The stored login value, or an empty string when none was saved, becomes the cookie sent
        // with the request.
        G.cookie = SharedPanel.Read("INFOLOGIN", "pk", "");
        AsyncHttpClient client = new AsyncHttpClient();
        // Use a persistent cookie store
        PersistentCookieStore myCookieStore = new PersistentCookieStore(G.context);
        client.setCookieStore(myCookieStore);
        // Create the manual cookie to send it.
        BasicClientCookie newCookie = new BasicClientCookie(".AspNet.ApplicationCookie", G.cookie);
        newCookie.setDomain("store.example");
        newCookie.setPath("/");
        myCookieStore.addCookie(newCookie);

        // Every request carries the shop id and the device type as headers.
        client.addHeader("shopid", Urls.SHOP_ID);
        client.addHeader(Urls.DEVICE_TYPE_KEY, Urls.DEVICE_TYPE);

        // Name of the cache file under G.DIR_FILE_JSON; the handler, GetFromCard and GetJson all
        // build the path from this field.
        SdPath = "BlogCategory0.dll";

        // Asks only for top level categories, those whose ParentId is null.
        client.get("http://store.example/api/blogcategory?$filter=ParentId eq null", new JsonHttpResponseHandler() {
            // Built once with the handler, so every callback checks the same cache path.
            File file = new File(G.DIR_FILE_JSON + SdPath);

            @Override
            public void onStart() {

                // Offline with a cache present, the cached list is shown right away. The request
                // still goes on, and its failure callbacks leave that list in place because they
                // only act when online.
                if (file.exists()) {
                    if (!G.checkOnlineState())
                        GetFromCard(SdPath);
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // On success the list is rebuilt from the cache file rather than from the response
                // itself: the response is saved and handed to GetJson, whose completion parses the
                // file again.
                G.createCacheFile(G.context, SdPath, response.toString());
                ResponseJson = response;
                new GetJson().execute(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {

                CustomProgress.Stop();
                // An online failure with a cache present shows the cached list; offline, onStart
                // has already read the cache. The other two failure overloads repeat these steps
                // and differ only in the type of the error body.
                if (file.exists() & G.checkOnlineState()) {
                    GetFromCard(SdPath);
                }

                if (G.checkOnlineState()) {
                    // Online failures also show the retry snackbar; offline ones show nothing more
                    // here.
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                }
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray
                    errorResponse) {

                CustomProgress.Stop();
                if (file.exists() & G.checkOnlineState()) {
                    GetFromCard(SdPath);
                }
                if (G.checkOnlineState()) {
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                }
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {
                CustomProgress.Stop();
                if (file.exists() & G.checkOnlineState()) {
                    GetFromCard(SdPath);
                }

                if (G.checkOnlineState()) {
                    showSnackBar(G.currentActivity.getWindow().getDecorView());
                }
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }


    /**
     * Parses the cache file as a JSON array and feeds it to ReadJson; a JSONException is only
     * printed, and the drawer list stays as it was.
     */
    private void GetFromCard(String FileName) {
        try {
            File file = new File(G.DIR_FILE_JSON + FileName);
            String response = G.readFile(file);
            JSONArray jsonArray = new JSONArray(response);
            ReadJson(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void ReadJson(JSONArray response) {

        // Both lists are emptied first so that a second load, such as the cache followed by the
        // network, does not duplicate entries.
        G.item_blog_category.clear();
        listDataHeader.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
                // Each element is read as a string and parsed again; an element that is not an
                // object throws and is skipped, like one with a missing field.
                String StrItems = response.getString(i);
                JSONObject items = new JSONObject(StrItems);

                String Name = items.getString("Name");
                // Required fields; a missing one skips the item
                items.getString("PageDescription");
                items.getString("PageKeyword");
                items.getString("PageTitle");
                items.getString("Permalink");
                // getInt and getBoolean also throw on a missing or mistyped field, which skips the
                // item.
                int Id = items.getInt("Id");
                int Blogs = items.getInt("Blogs");
                boolean Show = items.getBoolean("Show");
                boolean HasChild = items.getBoolean("HasChild");
                // Hidden categories are left out of both lists, so the two stay aligned. For
                // example, A shown, B hidden and C shown give headers A and C, and a click on
                // group 1 reads C.
                if (Show) {
                    ItemBlogCategory category = new ItemBlogCategory();
                    category.name = Name;
                    category.page_description = items.getString("PageDescription");
                    category.has_child = HasChild;
                    category.id = Id;
                    category.count_blogs = Blogs;
                    G.item_blog_category.add(category);
                    listDataHeader.add(Name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A new adapter is built on every load and also stored in
        // GetExpandableChildCategoryPostsBlog.listAdapterEx, which the click handler passes on
        // when it loads children.
        ExpandableListAdapterPostsBlog expandableListAdapterCategoryBlog = new
                ExpandableListAdapterPostsBlog(G.context, listDataHeader, listDataChild);
        lstCategoryBlog.setAdapter(expandableListAdapterCategoryBlog);
        GetExpandableChildCategoryPostsBlog.listAdapterEx = expandableListAdapterCategoryBlog;


        // Ends the progress dialog that the snackbar's refresh action starts.
        CustomProgress.Stop();
    }


    /**
     * Shows an indefinite right to left snackbar with a refresh action. The action shows a
     * progress dialog, empties the category list and runs getApi again, so the cycle can repeat
     * for as long as failures continue.
     */
    public void showSnackBar(final View view) {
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
                        G.item_blog_category.clear();
                        getApi();
                    }
                });
        snackbar.setTextDirection(View.TEXT_DIRECTION_RTL);
        snackbar.actionColor(G.context.getResources().getColor(R.color.title_color_button));
        snackbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        boolean isLeftToRight = SharedPanel.ReadLeftToRight();

        if (isLeftToRight) {
            SnackbarManager.show(snackbar, G.currentActivity);
        } else {
            SnackbarManager.show(snackbar, G.currentActivity);
        }
    }


    /**
     * Rows for ItemBlogCategory. A recycled row is reused, otherwise the category row layout is
     * inflated; the name then gets the bundled font, and the post count is shown in parentheses,
     * so 12 appears as (12).
     */
    public class ListAdapter extends ArrayAdapter<ItemBlogCategory> {
        ArrayList<ItemBlogCategory> adapter = new ArrayList<ItemBlogCategory>();

        public ListAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public ListAdapter(Context context, int resource, ArrayList<ItemBlogCategory> items) {
            super(context, resource, items);
            this.adapter = items;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View view = v;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_blog_category, null);
            }
            // Reads from its own list, which the three argument constructor sets to the same list
            // given to the superclass.
            ItemBlogCategory p = adapter.get(position);
            TextView txtTitle = view.findViewById(R.id.txtTitleBlogCtegory);
            TextView txtCountPostsCategory = view.findViewById(R.id.txtCountPostsCategory);

            // The typeface is created from assets on every call, using the static activity field.
            Typeface face = Typeface.createFromAsset(activity.getAssets(), "font/IRAN Sans.ttf");
            txtTitle.setTypeface(face);

            ProgressBar progressBar = view.findViewById(R.id.progressMenu);
            if (p != null) {
                txtTitle.setText(p.name);
                txtCountPostsCategory.setText("(" + p.count_blogs + ")");
            }
            return view;
        }


    }

    /**
     * Writes ResponseJson, not the passed array, to the cache file on a background thread. It then
     * parses the file in onPostExecute on the main thread, where touching the list view is
     * allowed.
     */
    private class GetJson extends AsyncTask<JSONArray, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(JSONArray... values) {
            G.createCacheFile(G.context, SdPath, ResponseJson.toString());
            return "Executed";
        }

        @Override
        protected void onProgressUpdate(Void... items) {

        }

        @Override
        protected void onPostExecute(String result) {
            GetFromCard(SdPath);
        }
    }
}
