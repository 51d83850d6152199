/*
 * Adapts the blog drawer's category names, together with a map of child categories keyed by those
 * names, to an ExpandableListView. A group position indexes the header list, and the name found
 * there keys the map. GetExpandableChildCategoryPostsBlog fills the map later, so a group without
 * an entry shows no rows. A child row shows its name and post count and opens BlogPostsActivity
 * with the child's id and name.
 */
package ir.eltevan.app.chidane.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import ir.eltevan.app.chidane.activity.BlogPostsActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.service.ItemBlogChildCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import www.avvalsanat.ir.R;

/**
 * The drawer's blog categories as groups, their loaded child categories as rows; a row opens the
 * posts of its category.
 */
public class ExpandableListAdapterPostsBlog extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> headers;
    /**
     * Held by reference, so entries put into the map elsewhere appear after notifyDataSetChanged.
     */
    private final HashMap<String, ArrayList<ItemBlogChildCategory>> children;

    public ExpandableListAdapterPostsBlog(Context context, List<String> headers,
                                          HashMap<String, ArrayList<ItemBlogChildCategory>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ItemBlogChildCategory> list = children.get(headers.get(groupPosition));
        // A group whose children are not loaded yet has no map entry, so it reports 0 rows instead
        // of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public ItemBlogChildCategory getChild(int groupPosition, int childPosition) {
        // Expects the group's entry to exist. Because getChildrenCount returns 0 for unloaded
        // groups, the list never asks for a child of such a group.
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given and inflates the header layout only for a new
        // one.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_header_blog_category, parent, false);
        ((TextView) view.findViewById(R.id.txtTitleBlogCtegory)).setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_list_blog_category, parent, false);
        final ItemBlogChildCategory child = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.txtTitleBlogCtegory)).setText(child.name);
        ((TextView) view.findViewById(R.id.txtCountPostsCategory)).setText("(" + child.count_blogs + ")");
        // The listener is replaced each time the view is bound, so a recycled row never opens its
        // previous child.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with the application context but started from G.currentActivity, so the
                // posts screen opens over the current activity.
                Intent intent = new Intent(G.context, BlogPostsActivity.class);
                intent.putExtra("ParentId", child.id);
                intent.putExtra("Title", child.name);
                G.currentActivity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
