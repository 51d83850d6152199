/*
 * Runs CompanyService against a ShopServer that each test starts, and collects every callback in
 * Got handlers. The first test loads the company list and checks that it is saved as
 * companies.dll. It then fetches one company's products, checks each price against the store's
 * Price and Discount, and expects an unknown company to get handleError(404) without a new list.
 * The second test loads once, stops the server and loads again. It expects the earlier list to be
 * handed over a second time, with a connection-error snackbar.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nispok.snackbar.SnackbarManager;

import ir.eltevan.app.chidane.Models.DistributionCompany;
import ir.eltevan.app.chidane.Models.PrCompany;
import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.service.CompanyService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;
import www.avvalsanat.ir.R;

@RunWith(RobolectricTestRunner.class)
public class CompanyServiceTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server and an
     * empty companies handler.
     */
    private final ShopServer server = StandIn.start();
    private final Got<ArrayList<DistributionCompany>> companies = new Got<>();
    /**
     * The handler is fixed at construction and getApi reports to it, while getProducts takes its
     * own handler on each call.
     */
    private final CompanyService service = new CompanyService(companies);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void companiesComeThroughTheirCacheFileAndAreListedWithProducts() {
        service.getApi();
        assertEquals(List.of("Alborz Distribution", "Zagros Distribution"), // Sort desc
                companies.await().stream().map(c -> c.Name).collect(Collectors.toList()));
        assertTrue(new File(G.DIR_FILE_JSON + "companies.dll").exists());

        Got<ArrayList<PrCompany>> products = new Got<>();
        service.getProducts(1, products);
        List<PrCompany> got = products.await();
        assertEquals(List.of("SH-5", "SK-8"), got.stream().map(p -> p.serial).collect(Collectors.toList()));
        for (JsonElement e : server.store().getAsJsonArray("distproducts")) {
            JsonObject p = e.getAsJsonObject();
            double price = p.get("Price").getAsDouble(), off = p.get("Discount").getAsDouble();
            // Worked example: Price 100 with Discount 20 must arrive as 100 * (100 - 20) / 100 =
            // 80, matched exactly with delta 0; store rows whose Id matches no delivered product
            // are skipped.
            for (PrCompany pc : got) // a discounted product costs its OffPrice
                if (pc.id == p.get("Id").getAsLong()) assertEquals(price * (100 - off) / 100, pc.price, 0);
        }

        // The 404 call runs with a set-up HomeActivity as G.currentActivity, as in the failure
        // test below.
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Got<ArrayList<PrCompany>> none = new Got<>();
        service.getProducts(99, none); // no such company: 404
        none.await();
        assertEquals(List.of(404), none.errors);
        assertEquals(1, companies.results.size()); // the company list is not handed again
    }

    @Test
    public void aFailureDeliversTheCachedListAndOffersARetry() {
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        service.getApi();
        // This polls the result count instead of calling await, because await returns once any
        // result exists and later steps need to count deliveries.
        StandIn.await(() -> companies.results.size() == 1);
        Object before = SnackbarManager.getCurrentSnackbar(); // static: may be another test's
        server.stop();
        service.getApi();
        StandIn.await(() -> companies.results.size() == 2);
        // Idling the main looper runs posted UI work, so the snackbar is current before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The second delivery still holds two companies although the server is stopped before that
        // call.
        assertEquals(2, companies.results.get(1).size());
        // Comparing with the snapshot proves that a new snackbar appeared.
        assertNotSame(before, SnackbarManager.getCurrentSnackbar());
        assertEquals(G.context.getString(R.string.error_connecting_to_the_internet), SnackbarManager.getCurrentSnackbar().getText());
    }
}
