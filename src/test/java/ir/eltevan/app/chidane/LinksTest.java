/*
 * Checks IntentFactory's mapping from links to screens. Each test starts with a set-up
 * HomeActivity as current, holding mode off, numFaqc 0, and G.Room and G.cookie cleared. link
 * reads a store item's LinkType number as an index into LinkType.values() and passes its Link text
 * to getSlideIntent. Some links return null and start their screen later. For those, awaitStarted
 * waits until the activity records a started intent and removes it, so successive checks take
 * those intents in order.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.Models.Enums.LinkType;
import ir.eltevan.app.chidane.activity.*;
import ir.eltevan.app.chidane.helper.IntentFactory;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.service.ItemProducts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopstub.ShopServer;

/** Slide and shortcut links open their screens; Category, Menu, Notifications and RoomAds act directly. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private final ShopServer server = StandIn.start();
    /**
     * The activity whose started intents the direct-link checks inspect.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // isHolding and numFaqc change which screen is chosen, so they are reset before and after
        // each test.
        MySettings.isHolding = false;
        MySettings.numFaqc = 0;
        G.Room = null;
        G.cookie = "";
        screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        G.currentActivity = screen;
    }

    @After
    public void stop() {
        MySettings.isHolding = false;
        MySettings.numFaqc = 0;
        server.stop();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private JsonObject item(String collection, int index) {
        return server.store().getAsJsonArray(collection).get(index).getAsJsonObject();
    }

    /** A link as the home mappers read it: the server's LinkType number indexes the enum. */
    private Intent link(JsonObject o) {
        // The enum's declaration order must match the server's numbers, or the wrong LinkType is
        // read.
        return IntentFactory.getSlideIntent(LinkType.values()[o.get("LinkType").getAsInt()], o.get("Link").getAsString());
    }

    private Intent awaitStarted() {
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity removes
        // it, so the next call sees the following intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachLinkTypeGivesItsScreenWithItsExtras() {
        Intent product = link(item("slides", 0)); // LinkType 2, Link "5"
        assertOpens(SingleProductActivity.class, product);
        // The Link text "5" becomes the int 5 in both IdProduct and Type.
        assertEquals(5, product.getIntExtra("IdProduct", 0));
        assertEquals(5, product.getIntExtra("Type", 0));
        assertTrue(product.getBooleanExtra("Forbid", false));

        Intent group = link(item("slides", 2)); // LinkType 4, Link "3"
        assertOpens(ListProductActivity.class, group);
        assertEquals(3, group.getIntExtra("IdParentProduct", 0));
        assertTrue(group.getBooleanExtra("IsList", false));
        assertEquals("محصول", group.getStringExtra("Title"));
        // The default of true means the extra must be present and false.
        assertFalse(group.getBooleanExtra("Forbid", true));

        assertOpens(AboutActivity.class, IntentFactory.getSlideIntent(LinkType.Contact, ""));
        assertOpens(NewsActivity.class, IntentFactory.getSlideIntent(LinkType.News, ""));
        assertOpens(PollActivity.class, IntentFactory.getSlideIntent(LinkType.Vote, ""));
        assertOpens(FaqActivity.class, IntentFactory.getSlideIntent(LinkType.Faq, ""));
        Intent blog = IntentFactory.getSlideIntent(LinkType.Blog, "7");
        assertOpens(BlogContentActivity.class, blog);
        assertEquals(7, blog.getIntExtra("Id", 0));
        Intent blogCategory = IntentFactory.getSlideIntent(LinkType.BlogCategory, "2");
        assertOpens(BlogPostsActivity.class, blogCategory);
        assertEquals(2, blogCategory.getIntExtra("ParentId", 0));
        // A blog-category link carries an empty Title.
        assertEquals("", blogCategory.getStringExtra("Title"));
        Intent gallery = IntentFactory.getSlideIntent(LinkType.Gallery, "");
        assertOpens(ShopGalleryGroupActivity.class, gallery);
        assertEquals("گالری فروشگاه", gallery.getStringExtra("Title"));

        Intent foreign = IntentFactory.getSlideIntent(LinkType.Foreign, "http://shop.example/fa");
        assertEquals(Intent.ACTION_VIEW, foreign.getAction());
        assertEquals("http://shop.example/fa", foreign.getDataString());
        // Masking with FLAG_ACTIVITY_NEW_TASK checks that flag alone, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, foreign.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void directLinksActOnTheStandIn() {
        assertNull(link(item("slides", 1))); // LinkType 3 = Category, Link "1"
        // A Category link returns null and shows a progress dialog while it fetches the category.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent category = awaitStarted();
        assertOpens(ListProductActivity.class, category);
        assertEquals(1, category.getIntExtra("IdParentProduct", 0));
        // The title comes from the store's first category.
        assertEquals(item("categories", 0).get("Name").getAsString(), category.getStringExtra("Title"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the caller's progress is closed

        assertNull(link(item("shortcuts", 1))); // LinkType 11 = Menu, Link "1"
        Intent menu = awaitStarted();
        assertOpens(WebViewMenuActivity.class, menu);
        // The menu's Title goes into the TypeHtml extra and its Content into Content.
        assertEquals(item("menus", 0).get("Title").getAsString(), menu.getStringExtra("TypeHtml"));
        assertEquals(item("menus", 0).get("Content").getAsString(), menu.getStringExtra("Content"));

        assertNull(IntentFactory.getSlideIntent(LinkType.Notifications, "1"));
        Intent notification = awaitStarted();
        assertOpens(WebViewMenuActivity.class, notification);
        assertEquals(item("notifications", 0).get("Title").getAsString(), notification.getStringExtra("TypeHtml"));

        // RoomAds enters the logged-in customer's room.
        Got.login("09120000001", "secret1");
        // RoomAds returns null and fills G.Room later, so the wait is on G.Room, not on a started
        // intent.
        assertNull(IntentFactory.getSlideIntent(LinkType.RoomAds, ""));
        StandIn.await(() -> G.Room != null);
        assertEquals(item("rooms", 0).get("Name").getAsString(), G.Room.Name);
    }

    @Test
    public void invalidForeignLinksGiveNullAndTheSettingsPickTheScreens() {
        // A non-URL or blank Foreign link gives null instead of an Intent.
        assertNull(IntentFactory.getSlideIntent(LinkType.Foreign, "abc"));
        assertNull(IntentFactory.getSlideIntent(LinkType.Foreign, "     "));

        // With isHolding false, the cart is ShoppingCartActivity and the main screen is
        // HomeActivity.
        assertOpens(ShoppingCartActivity.class, IntentFactory.GoShopping());
        assertEquals(HomeActivity.class, IntentFactory.mainActivity());

        // Holding mode switches the product, cart and main screens.
        MySettings.isHolding = true;
        assertOpens(ProductActivity.class, IntentFactory.getSlideIntent(LinkType.Product, "5"));
        assertOpens(ShoppingCartsActivity.class, IntentFactory.GoShopping());
        assertEquals(MainActivity.class, IntentFactory.mainActivity());
        ItemProducts p = new ItemProducts();
        p.id = 6;
        p.expire = "2030-01-01T00:00:00";
        Intent product = IntentFactory.ProductIntent(p);
        assertOpens(ProductActivity.class, product);
        assertEquals(6, product.getIntExtra("IdProduct", 0));
        // expire is passed on unchanged as the Expire string extra.
        assertEquals(p.expire, product.getStringExtra("Expire"));

        // numFaqc 2 sends FAQ links to the category screen instead of FaqActivity.
        MySettings.numFaqc = 2;
        assertOpens(FaqCategoryActivity.class, IntentFactory.getSlideIntent(LinkType.Faq, ""));
    }
}
