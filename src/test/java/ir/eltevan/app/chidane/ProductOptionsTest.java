/*
 * Tests SizeService and SizeViewModel on product 5. Fetching the options fills the static
 * G.ProductStuff, G.productCounts and G.depots. The model's filters, counts and prices then read
 * the current selection from the static G.ColorId, SizeId, CompanyId and DepotId rather than from
 * arguments. It also covers the OrderProductPin JSON round trip, grouping pins by shop, and the
 * fallback to a cached copy with a retry snackbar when the server is gone.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nispok.snackbar.SnackbarManager;

import ir.eltevan.app.chidane.Models.OrderProductPin;
import ir.eltevan.app.chidane.Models.Shop;
import ir.eltevan.app.chidane.Models.SizeViewModel;
import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.SingleProductActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.service.ProductService;
import ir.eltevan.app.chidane.service.SizeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;
import www.avvalsanat.ir.R;

/** Product 5 of the stand-in: counts (colour, size, company, depot: stock) 1,1,1,1: 5 / 2,2,1,2: 3 / 1,2,2,1: 0. */
@RunWith(RobolectricTestRunner.class)
public class ProductOptionsTest {
    private final ShopServer server = StandIn.start();

    @Before
    public void reset() {
        // All of this is static state that the services fill or the model reads, so each test
        // starts with nothing selected (every id 0), no pins and no loaded product.
        G.depots.clear();
        G.productCounts.clear();
        G.ProductStuff = null;
        G.Pins.clear();
        G.ColorId = G.SizeId = G.CompanyId = G.DepotId = 0;
        SingleProductActivity.Forbid = false;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The result arrives later through the got::add callback, so this helper waits for the first
     * delivery and returns it.
     */
    private static SizeViewModel options(int productId) {
        List<SizeViewModel> got = new ArrayList<>();
        new SizeService(productId, got::add).getApi();
        StandIn.await(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * The filter methods take the selection from these G fields, so a query must be preceded by
     * the select call it depends on.
     */
    private static void select(long color, long size, long company, long depot) {
        G.ColorId = color;
        G.SizeId = size;
        G.CompanyId = company;
        G.DepotId = depot;
    }

    @Test
    public void depotsAndAProductsOptionsComeFromTheStandIn() {
        boolean[] ok = {false};
        // getDepots signals completion through a Runnable. A one-element array lets the lambda set
        // a flag while the variable stays effectively final.
        SizeService.getDepots(() -> ok[0] = true);
        SizeViewModel model = options(5);
        StandIn.await(() -> ok[0]);

        assertEquals(List.of("همه", "Central depot", "North depot"), G.depots.stream().map(d -> d.name).collect(Collectors.toList()));
        // An extra entry with id 0 comes ahead of the two stored depots.
        assertEquals(0, G.depots.get(0).id);
        // The service stores the same model instance in G.ProductStuff that it passes to the
        // callback.
        assertSame(model, G.ProductStuff);
        assertEquals(3, G.productCounts.size());
        assertEquals(List.of("M", "L"), model.Sizes.stream().map(s -> s.Name).collect(Collectors.toList()));
        assertEquals(List.of(1L, 2L), model.Companies.stream().map(c -> c.Id).collect(Collectors.toList()));
        // shops priced from their first count
        assertEquals(List.of("11", "12"), model.shops.stream().map(s -> s.id).collect(Collectors.toList()));
        assertEquals(220000, model.shops.get(0).price, 0);
        assertEquals(5, model.shops.get(0).quantity);
        assertEquals(215000, model.shops.get(1).price, 0);
    }

    @Test
    public void filtersFollowTheSelectionAndTheStock() throws Exception {
        SizeViewModel model = options(5);

        // With only a depot chosen, colours come from the counts in that depot. Depot 1 has the
        // rows 1,1,1,1 and 1,2,2,1, both colour 1 (White). Depot 2 has only 2,2,1,2, which is
        // colour 2 (Blue).
        G.DepotId = 1;
        assertEquals(List.of("White"), model.GetColors().stream().map(c -> c.Name).collect(Collectors.toList()));
        G.DepotId = 2;
        assertEquals(List.of("Blue"), model.GetColors().stream().map(c -> c.Name).collect(Collectors.toList()));
        select(1, 0, 0, 1);
        // Colour 1 in depot 1 matches the rows with company 1 (stock 5) and company 2 (stock 0).
        // Only company 1 is listed, so a zero-stock count drops its option.
        assertEquals(List.of(1L), model.GetCompanies().stream().map(c -> c.Id).collect(Collectors.toList())); // 2 has none
        select(1, 0, 1, 1);
        // Colour 1, company 1 and depot 1 match only the row with size 1, which is M.
        assertEquals(List.of("M"), model.GetSizes().stream().map(s -> s.Name).collect(Collectors.toList()));
        assertEquals(List.of(2L, 1L), model.getDepots(2).stream().map(d -> d.id).collect(Collectors.toList()));
        select(1, 1, 1, 1);
        // The selection 1,1,1,1 matches the first row exactly, giving stock 5 and price 220000.
        assertEquals(5, model.GetCount());
        assertEquals(220000, model.getPrice(), 0);
        select(1, 2, 2, 1);
        // The selection 1,2,2,1 matches a row with stock 0, yet getPrice still returns that row's
        // price.
        assertEquals(0, model.GetCount());
        assertEquals(215000, model.getPrice(), 0);
        select(2, 1, 1, 1);
        // No row matches 2,1,1,1, so getPrice throws instead of returning a default.
        assertThrows(Exception.class, model::getPrice);

        Got<SizeViewModel> attrs = new Got<>();
        new ProductService().getAttrs(5, attrs);
        SizeViewModel priced = attrs.await();
        // The profit is measured against 250000: (250000 − 220000) / 250000 = 0.12, stored as 12.
        priced.setShopAttrs(250000);
        Shop tehran = priced.getShop(11).get(0);
        assertEquals(220000, tehran.price, 0);
        assertEquals("Ships in 2 days", tehran.description);
        assertEquals(12, tehran.profit, 1e-9); // (250000 - 220000) / 250000 %
    }

    @Test
    public void cartLinesSurviveJsonAndGroupByShop() throws Exception {
        SizeViewModel model = options(5);
        Shop tehran = model.shops.get(0), isfahan = model.shops.get(1);
        OrderProductPin a = new OrderProductPin(5, 1, 1, 1, 1, tehran), b = new OrderProductPin(5, 2, 2, 1, 2, tehran),
                c = new OrderProductPin(5, 2, 1, 2, 1, isfahan);
        b.Count = 2;
        b.ColorName = "Blue";
        b.countPerUnit = 1;
        G.Pins.add(b);
        select(2, 2, 1, 2);
        // GetPin(5) finds the pin in G.Pins for product 5 whose ids match the current selection. b
        // was built with 2,2,1,2 in the same order select takes them.
        assertSame(b, SizeViewModel.GetPin(5));

        OrderProductPin back = new OrderProductPin();
        back.SetFields(b.getJSONObject());
        JSONObject out = b.getJSONObject(), again = back.getJSONObject(); // null texts are left out, read back as ""
        // Values are compared as strings, so every key that b writes must read back with the same
        // text.
        for (Iterator<String> k = out.keys(); k.hasNext(); ) {
            String key = k.next();
            assertEquals(key, out.get(key).toString(), again.get(key).toString());
        }
        assertEquals("11", back.ownerId);
        assertEquals(tehran.price, back.Price, 0); // a line takes its shop's price

        // Pins are grouped by their shop object and keep their input order within a group. a
        // therefore stays ahead of b even though c sits between them in the input.
        HashMap<Shop, ArrayList<OrderProductPin>> byShop = OrderProductPin.PinsToDictionary(new ArrayList<>(List.of(a, c, b)));
        assertEquals(2, byShop.size());
        assertEquals(List.of(a, b), byShop.get(tehran));
        assertEquals(List.of(c), byShop.get(isfahan));

        OrderProductPin noShop = new OrderProductPin(5, 1, 1, 1, 1, null); // its shop not chosen yet
        noShop.SetFields(noShop.getJSONObject());
        // The round trip still works without a shop and keeps the product id.
        assertEquals(5, noShop.ProductId);
    }

    @Test
    public void aFailedRequestReadsTheCacheAndOffersARetry() {
        SizeViewModel fresh = options(5);
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Object before = SnackbarManager.getCurrentSnackbar(); // static: may be another test's
        // With the server stopped, the next options(5) request fails and must be answered from the
        // copy saved by the first call.
        server.stop();
        SizeViewModel cached = options(5);
        // The snackbar is posted to the main looper, so its queued tasks are run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(fresh.shops.size(), cached.shops.size());
        assertEquals(3, G.productCounts.size());
        assertNotSame(before, SnackbarManager.getCurrentSnackbar());
        assertEquals(G.context.getString(R.string.error_connecting_to_the_internet), SnackbarManager.getCurrentSnackbar().getText());
    }
}
