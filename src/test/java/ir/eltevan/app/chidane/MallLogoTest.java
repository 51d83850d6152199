/*
 * Tests SetLogoMall. Constructing one fetches the mall's shop record (ShopId 2) from the
 * ShopServer, fills G.item_shopinfo and SetLogoMall.info, draws the logo into the static
 * SetActionBarMall.imgLogoAction, and writes a ShopInfoMall.dll file under G.DIR_FILE_JSON. A
 * second construction reads that file before the network reply arrives, then stores the newer
 * reply for the next load. The menu test builds a drawer row with SetLogoMall's inner ListAdapter
 * and follows its click to the started activity and the closed drawer.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.WebViewMenuActivity;
import ir.eltevan.app.chidane.getjson.SetLogoMall;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.SetActionBarMall;
import ir.eltevan.app.chidane.library.SetNavigationDrawer;
import ir.eltevan.app.chidane.service.ItemMenuPart2;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;
import www.avvalsanat.ir.R;

/** The mall's shop info and logo in the mall action bar; the drawer's menu rows. */
@RunWith(RobolectricTestRunner.class)
public class MallLogoTest {
    private final ShopServer server = StandIn.start();
    private Activity screen;

    @Before
    public void setUp() {
        // These lists are static and SetLogoMall adds to them, so they are emptied before each
        // test. Otherwise the size checks would also count entries from earlier tests.
        G.item_shopinfo.clear();
        G.item_menu_part2.clear();
        SetLogoMall.info.clear();
        screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // SetLogoMall is only constructed inside the tests, after these statics point at the new
        // activity and at a fresh ImageView that will receive the logo.
        G.currentActivity = screen;
        SetActionBarMall.imgLogoAction = new ImageView(screen);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject mallInfo() {
        // This returns the live object from the server's store, so changing it, as the cache test
        // does, changes what the server sends on the next request.
        return server.store().getAsJsonArray("shopinfo").get(1).getAsJsonObject(); // ShopId "2"
    }

    @Test
    public void mallLogoShowsAndAMenuRowOpensItsPageClosingTheDrawer() {
        SetLogoMall mall = new SetLogoMall();
        // A drawable appears only after both the shop-info reply and the logo image have been
        // handled, so this one wait covers the whole load.
        StandIn.await(() -> SetActionBarMall.imgLogoAction.getDrawable() != null);
        assertEquals(1, G.item_shopinfo.size());
        assertEquals(mallInfo().get("logo").getAsString(), G.item_shopinfo.get(0).logo);
        assertFalse(G.item_shopinfo.get(0).left_to_right);
        // List equality compares the elements, so after a first load info holds exactly the
        // entries shown in item_shopinfo.
        assertEquals(G.item_shopinfo, SetLogoMall.info);

        // Rows are built from the stored menus in order, so adapter position 1 is the second
        // stored menu, the one titled Terms.
        for (JsonElement e : server.store().getAsJsonArray("menus")) {
            ItemMenuPart2 m = new ItemMenuPart2();
            m.title = e.getAsJsonObject().get("Title").getAsString();
            m.content = e.getAsJsonObject().get("Content").getAsString();
            G.item_menu_part2.add(m);
        }
        DrawerLayout drawer = new DrawerLayout(screen);
        // DrawerLayout needs a child with RIGHT gravity before openDrawer(Gravity.RIGHT) can open
        // anything; without that child the call throws.
        drawer.addView(new View(screen), new DrawerLayout.LayoutParams(-1, -1, Gravity.RIGHT));
        drawer.openDrawer(Gravity.RIGHT);
        // The row's click handler reaches the drawer through this static field, and the final
        // assertion checks that it closed it.
        SetNavigationDrawer.drawerLayout = drawer;

        ListView list = new ListView(screen);
        // ListAdapter is an inner class, so it needs the SetLogoMall instance (mall.new). Passing
        // a null convertView makes getView inflate a fresh row.
        View row = mall.new ListAdapter(screen, R.layout.item_menu, G.item_menu_part2).getView(1, null, list);
        assertEquals("Terms", ((TextView) row.findViewById(R.id.txtTitleMenu)).getText().toString());
        row.performClick();
        var page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewMenuActivity.class.getName(), page.getComponent().getClassName());
        // The row's Title travels as the TypeHtml extra and its Content as the Content extra.
        assertEquals("Terms", page.getStringExtra("TypeHtml"));
        assertEquals(G.item_menu_part2.get(1).content, page.getStringExtra("Content"));
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void aSecondLoadShowsTheCachedCopyFirst() {
        new SetLogoMall();
        File cache = new File(G.DIR_FILE_JSON + "ShopInfoMall.dll");
        // The test waits for both the list and the file, so that the second SetLogoMall is sure to
        // find a cache.
        StandIn.await(() -> G.item_shopinfo.size() == 1 && cache.exists());

        mallInfo().addProperty("logo", "logo.png"); // the mall's logo changes on the server
        new SetLogoMall();
        // The file holding the new logo shows that the second load's network reply has been
        // handled and written back.
        StandIn.await(() -> G.readFile(cache).contains("\"logo.png\""));
        assertEquals(1, G.item_shopinfo.size());
        assertEquals("mall-logo.png", G.item_shopinfo.get(0).logo); // the cached copy; the new one is cached for next time
        // After two loads, info holds two entries while item_shopinfo still holds one, so only
        // info accumulates across loads.
        assertEquals(2, SetLogoMall.info.size());
        assertTrue(G.readFile(cache).contains("\"ShopId\":\"2\""));
    }
}
