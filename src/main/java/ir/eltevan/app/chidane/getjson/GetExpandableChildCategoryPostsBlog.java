/*
 * Requests the blog categories whose ParentId equals the given id and keeps only those marked
 * Show. It stores them in SetNavigationDrawerPostsBlog.listDataChild under the group's header
 * name, which is the map the drawer's adapter reads. After a success the adapter is refreshed and
 * the group is expanded. On success or failure alike, the header's progress bar is hidden and its
 * arrow is shown again.
 */
package ir.eltevan.app.chidane.getjson;

import android.view.View;
import android.widget.ExpandableListView;

import ir.eltevan.app.chidane.adapter.ExpandableListAdapterPostsBlog;
import ir.eltevan.app.chidane.helper.HttpClientFactory;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.SetNavigationDrawerPostsBlog;
import ir.eltevan.app.chidane.library.Urls;
import ir.eltevan.app.chidane.service.ItemBlogChildCategory;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

/**
 * Loads the shown child categories of a blog category into the drawer's list and expands its group.
 */
public class GetExpandableChildCategoryPostsBlog {
    public static ExpandableListAdapterPostsBlog listAdapterEx;

    public GetExpandableChildCategoryPostsBlog(long id, final int groupPosition, final ExpandableListAdapterPostsBlog adapter,
                                               final ExpandableListView list, final View view) {
        // The filter is built by concatenation; for example, id 12 requests BLOG_CATEGORY with
        // "?$filter=ParentId eq 12" appended.
        HttpClientFactory.getClient().get(Urls.BLOG_CATEGORY + "?$filter=ParentId eq " + id, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                ArrayList<ItemBlogChildCategory> children = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject item = response.getJSONObject(i);
                        // An item without a Show key throws here and is skipped by the catch
                        // below, like any other malformed item.
                        if (!item.getBoolean("Show"))
                            continue;
                        ItemBlogChildCategory child = new ItemBlogChildCategory();
                        child.id = item.getInt("Id");
                        child.name = Utils.optString(item, "Name");
                        child.count_blogs = item.optInt("Blogs");
                        children.add(child);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Keyed by the header name at groupPosition, which is how the adapter finds this
                // group's rows.
                SetNavigationDrawerPostsBlog.listDataChild.put(
                        SetNavigationDrawerPostsBlog.listDataHeader.get(groupPosition), children);
                // Refreshes before expanding so the list sees the new row count.
                adapter.notifyDataSetChanged();
                loaded();
                list.expandGroup(groupPosition);
            }

            @Override
            public void onFailure(int statusCode) {
                loaded();
            }

            private void loaded() {
                view.findViewById(R.id.progressBarHeaderCategory).setVisibility(View.GONE);
                view.findViewById(R.id.imgDownHeaderCategory).setVisibility(View.VISIBLE);
            }
        });
    }
}
