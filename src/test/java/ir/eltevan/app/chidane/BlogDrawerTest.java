/*
 * Robolectric tests of the blog category drawer against the ShopServer returned by StandIn.start,
 * whose JSON store the tests read and change. Each test builds a HomeActivity, makes it
 * G.currentActivity and gives SetNavigationDrawerPostsBlog a side drawer. It then waits with
 * StandIn.await for the asynchronous load. The drawer keeps its lists and list view in static
 * fields, so setUp empties them first. Assertions go through the ExpandableListView's adapter and
 * the intents that the shadow activity records.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.navdrawer.SimpleSideDrawer;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import ir.eltevan.app.chidane.activity.BlogPostsActivity;
import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.getjson.GetExpandableChildCategoryPostsBlog;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.SetNavigationDrawerPostsBlog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTypeface;

import shopstub.ShopServer;
import www.avvalsanat.ir.R;

/** The blog drawer lists the shown top categories; a leaf opens its posts, a parent expands. */
@RunWith(RobolectricTestRunner.class)
public class BlogDrawerTest {
    private final ShopServer server = StandIn.start();
    private Activity screen;
    private SimpleSideDrawer nav;

    @Before
    public void setUp() {
        // These lists and the adapter are static and survive between tests in one process. Without
        // this, a test would start with the previous test's categories or adapter.
        G.item_blog_category.clear();
        SetNavigationDrawerPostsBlog.listDataHeader.clear();
        SetNavigationDrawerPostsBlog.listDataChild.clear();
        GetExpandableChildCategoryPostsBlog.listAdapterEx = null;
        // Clears any snackbar left by an earlier test, since the retry test reads
        // SnackbarManager.getCurrentSnackbar.
        SnackbarManager.dismiss();
        screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Request callbacks start activities from G.currentActivity. It must be this screen for
        // getNextStartedActivity to see their intents.
        G.currentActivity = screen;
        nav = new SimpleSideDrawer(screen);
        // The drawer finds lstCategoryBlog in this layout, and the first test checks that the
        // static field is that same view.
        nav.setLeftBehindContentView(R.layout.drawer_blog);
    }

    @After
    public void stop() {
        server.stop();
    }

    private ExpandableListAdapter categories() {
        return SetNavigationDrawerPostsBlog.lstCategoryBlog.getExpandableListAdapter();
    }

    private SetNavigationDrawerPostsBlog openDrawer() {
        SetNavigationDrawerPostsBlog drawer = new SetNavigationDrawerPostsBlog(screen, nav);
        // Loading is asynchronous. Waiting for at least one group ensures the adapter is set and
        // filled before a test inspects it.
        StandIn.await(() -> categories() != null && categories().getGroupCount() > 0);
        return drawer;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on group i of the drawer's list; returns the tapped row. */
    private View tapGroup(int i) {
        var list = SetNavigationDrawerPostsBlog.lstCategoryBlog;
        View row = categories().getGroupView(i, false, null, list);
        // performItemClick reaches the list's click handling as a real tap would. Position and id
        // are both the group index.
        list.performItemClick(row, i, i);
        return row;
    }

    @Test
    public void shownTopCategoriesFillTheDrawerAndALeafOpensItsPosts() {
        SetNavigationDrawerPostsBlog drawer = openDrawer();
        assertTrue(nav.findViewById(R.id.lstCategoryBlog) == SetNavigationDrawerPostsBlog.lstCategoryBlog);
        assertEquals(2, categories().getGroupCount()); // Drafts is hidden, Sizing and Care are children
        assertEquals("News", categories().getGroup(0));
        assertEquals("Guides", categories().getGroup(1));

        // Builds the drawer's own row adapter over G.item_blog_category, which the load filled, to
        // check one row's text and font.
        View row = drawer.new ListAdapter(screen, R.layout.item_list_blog_category, G.item_blog_category)
                .getView(0, null, new ListView(screen));
        assertEquals("News", text(row, R.id.txtTitleBlogCtegory));
        // The post count is shown in parentheses.
        assertEquals("(3)", text(row, R.id.txtCountPostsCategory));
        ShadowTypeface font = Shadow.extract(((TextView) row.findViewById(R.id.txtTitleBlogCtegory)).getTypeface());
        // The title's typeface is loaded from the font file at this path.
        assertEquals("font/IRAN Sans.ttf", font.getFontDescription().getFamilyName());

        tapGroup(0); // News has no children
        // A leaf opens BlogPostsActivity with its category id as ParentId and its name as Title.
        // In the server's data, News has id 1.
        Intent posts = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlogPostsActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(1, posts.getIntExtra("ParentId", 0));
        assertEquals("News", posts.getStringExtra("Title"));
    }

    @Test
    public void aParentLoadsAndExpandsItsChildren() {
        openDrawer();
        View row = tapGroup(1); // Guides has Sizing and Care
        // Right after the tap, the header shows a progress bar in place of the down arrow, and no
        // screen starts, because a parent loads its children instead.
        assertEquals(View.VISIBLE, row.findViewById(R.id.progressBarHeaderCategory).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imgDownHeaderCategory).getVisibility());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);

        // The children arrive asynchronously, and the group expands only after they are in. The
        // progress bar and arrow then swap back.
        StandIn.await(() -> SetNavigationDrawerPostsBlog.lstCategoryBlog.isGroupExpanded(1));
        assertEquals(2, categories().getChildrenCount(1));
        assertEquals(View.GONE, row.findViewById(R.id.progressBarHeaderCategory).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgDownHeaderCategory).getVisibility());
        View child = categories().getChildView(1, 0, false, null, SetNavigationDrawerPostsBlog.lstCategoryBlog);
        assertEquals("Sizing", text(child, R.id.txtTitleBlogCtegory));
        // Child rows use the same view ids for title and count as group rows.
        assertEquals("(2)", text(child, R.id.txtCountPostsCategory));
    }

    @Test
    public void aFailedLoadWithANetworkOffersARetryThatLoadsAgain() {
        // The original blogcategories value is kept so it can be put back for the retry.
        JsonElement saved = server.store().get("blogcategories");
        server.store().addProperty("blogcategories", "broken"); // the server fails (500)
        new SetNavigationDrawerPostsBlog(screen, nav);
        StandIn.await(() -> SnackbarManager.getCurrentSnackbar() != null);
        // Runs pending main-thread work, so the snackbar has finished showing before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Snackbar snackbar = SnackbarManager.getCurrentSnackbar();
        assertTrue(snackbar.isShowing());
        assertEquals(G.context.getString(R.string.error_connecting_to_the_internet), snackbar.getText().toString());
        assertEquals(G.context.getString(R.string.refresh), snackbar.getActionLabel().toString());
        // The failed load leaves the list with no adapter.
        assertTrue(categories() == null);

        // The data are restored before the action is tapped, so the retry's request succeeds.
        server.store().add("blogcategories", saved);
        snackbar.findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the retry's progress
        StandIn.await(() -> categories() != null && categories().getGroupCount() == 2);
        // The retry's progress dialog closes once the categories arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
