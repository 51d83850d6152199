/*
 * Checks each HomeService list against the ShopServer store. Every delivered list's ids must
 * equal, in store order, the ids of store items that pass the same filter. The second test loads
 * everything, stops the server and loads again, and expects the same ids in both rounds. The popup
 * test reads ShadowLog to tell that a reply was handled when no callback comes. After each test
 * the server stops and isAuthenticated is reset.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.Models.Enums.LinkType;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.service.HomeService;
import ir.eltevan.app.chidane.service.ItemAds;
import ir.eltevan.app.chidane.service.ItemBrands;
import ir.eltevan.app.chidane.service.ItemDynamicListsHome;
import ir.eltevan.app.chidane.service.ItemShortcutHome;
import ir.eltevan.app.chidane.service.ItemSliderHome;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest {
    private final ShopServer server = StandIn.start();
    private final HomeService home = new HomeService();

    @After
    public void stop() {
        server.stop();
        MySettings.isAuthenticated = false;
    }

    /** Ids of a store collection's items that pass the test, in store order. */
    private List<Integer> ids(String collection, Predicate<JsonObject> test) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : server.store().getAsJsonArray(collection))
            if (test.test(e.getAsJsonObject())) l.add(e.getAsJsonObject().get("Id").getAsInt());
        return l;
    }

    private static Predicate<JsonObject> category(int id) {
        // A JSON-null CategoryId counts as category 0. So category(0) keeps items with no
        // category, and category(1) keeps only items whose CategoryId is 1.
        return o -> o.get("CategoryId").isJsonNull() ? id == 0 : o.get("CategoryId").getAsInt() == id;
    }

    private static <T> List<Integer> idsOf(List<T> items, Function<T, Integer> id) {
        return items.stream().map(id).collect(Collectors.toList());
    }

    @Test
    public void homeDataIsTheStandInsMapped() {
        Got<ArrayList<ItemSliderHome>> slides = new Got<>();
        Got<ArrayList<ItemDynamicListsHome>> groups = new Got<>();
        Got<ArrayList<ItemAds>> ads = new Got<>();
        Got<ArrayList<ItemShortcutHome>> shortcuts = new Got<>();
        Got<ArrayList<ItemBrands>> brands = new Got<>();
        // All five requests are sent before any await, so they run together and each await waits
        // only on its own handler.
        home.GetSliders(0, slides);
        home.getGroupProducts(1, groups);
        home.getAds(ads);
        home.getShortCuts(1, shortcuts);
        home.getBrands(brands);

        assertEquals(ids("slides", category(0)), idsOf(slides.await(), s -> s.id));
        // slides.await() returns the same first result again, so this reads its first slide
        // without a second request.
        assertEquals(LinkType.Product, slides.await().get(0).linkType);
        assertEquals(ids("groupproducts", category(1)), idsOf(groups.await(), g -> g.id));
        assertEquals("Shirts", groups.await().get(0).name);
        assertEquals(ids("ads", o -> true), idsOf(ads.await(), a -> a.id));
        assertEquals(ids("shortcuts", category(1)), idsOf(shortcuts.await(), s -> s.id));
        assertEquals("Shirts", shortcuts.await().get(0).title);
        // Brands are filtered by ShowInMain, not by category.
        assertEquals(ids("brands", o -> o.get("ShowInMain").getAsBoolean()), idsOf(brands.await(), b -> b.id));
    }

    @Test
    public void afterOneSuccessAFailedRequestServesTheCachedFile() {
        Got<ArrayList<ItemSliderHome>> slides = new Got<>();
        Got<ArrayList<ItemDynamicListsHome>> groups = new Got<>();
        Got<ArrayList<ItemAds>> ads = new Got<>();
        Got<ArrayList<ItemShortcutHome>> shortcuts = new Got<>();
        Got<ArrayList<ItemBrands>> brands = new Got<>();
        // Round 1 runs with the server up and round 2 after it stops, and the same handlers
        // collect both rounds.
        for (int round = 1; round <= 2; round++) {
            if (round == 2) server.stop();
            home.GetSliders(0, slides);
            home.getGroupProducts(0, groups);
            home.getAds(ads);
            home.getShortCuts(0, shortcuts);
            home.getBrands(brands);
            // n copies round because lambdas can only use effectively final locals.
            int n = round;
            // Every handler must reach n results, since await would return as soon as round 1's
            // result exists.
            StandIn.await(() -> slides.results.size() == n && groups.results.size() == n && ads.results.size() == n
                    && shortcuts.results.size() == n && brands.results.size() == n);
        }
        // Round 2, answered with no server, must give the same ids as round 1.
        assertEquals(idsOf(slides.results.get(0), s -> s.id), idsOf(slides.results.get(1), s -> s.id));
        assertEquals(idsOf(groups.results.get(0), s -> s.id), idsOf(groups.results.get(1), s -> s.id));
        assertEquals(idsOf(ads.results.get(0), s -> s.id), idsOf(ads.results.get(1), s -> s.id));
        assertEquals(idsOf(shortcuts.results.get(0), s -> s.id), idsOf(shortcuts.results.get(1), s -> s.id));
        assertEquals(idsOf(brands.results.get(0), s -> s.id), idsOf(brands.results.get(1), s -> s.id));
    }

    @Test
    public void popupReachesTheHandlerOnlyWithAMessage() {
        JsonObject guest = server.store().getAsJsonArray("popups").get(0).getAsJsonObject();
        // The guest popup's message is emptied, so a reply arrives but carries no message.
        guest.addProperty("Message", "");
        Got<String> popup = new Got<>();
        ShadowLog.clear();
        MySettings.isAuthenticated = false;
        home.getPopUp(popup);
        StandIn.await(() -> ShadowLog.getLogsForTag("JsonHttpRH").size() == 1); // the reply was handled
        // No result proves that an empty message never reaches handle.
        assertTrue(popup.results.isEmpty());

        // Once authenticated, the message of the second popup is the one delivered.
        MySettings.isAuthenticated = true;
        home.getPopUp(popup);
        assertEquals(server.store().getAsJsonArray("popups").get(1).getAsJsonObject().get("Message").getAsString(), popup.await());
    }
}
