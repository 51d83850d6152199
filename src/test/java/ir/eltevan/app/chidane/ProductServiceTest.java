/*
 * Calls each ProductService request against the ShopServer. Every result is delivered to a Got,
 * which the test reads with await() and whose errors list collects failure codes. The tests check
 * how stored records map onto the app's models and how calls on behalf of a logged-in customer
 * change the store. They also check that failures reach the caller exactly once, and how holding
 * products are paged.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import ir.eltevan.app.chidane.Models.Depot;
import ir.eltevan.app.chidane.Models.ProductDetail;
import ir.eltevan.app.chidane.Models.Rating;
import ir.eltevan.app.chidane.Models.SizeViewModel;
import ir.eltevan.app.chidane.Models.ThumbViewModel;
import ir.eltevan.app.chidane.service.ItemGalleryProduct;
import ir.eltevan.app.chidane.service.ItemProducts;
import ir.eltevan.app.chidane.service.ItemSpecifications;
import ir.eltevan.app.chidane.service.ProductService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductServiceTest {
    private final ShopServer server = StandIn.start();
    /**
     * One ProductService serves every call in a test.
     */
    private final ProductService products = new ProductService();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the first stored record whose field, read as a string, equals value. If none matches
     * it fails with an AssertionError that names the collection and the value.
     */
    private JsonObject one(String collection, String field, String value) {
        for (JsonElement e : server.store().getAsJsonArray(collection))
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        throw new AssertionError("no " + collection + " " + value);
    }

    private static List<Integer> ids(List<ItemProducts> l) {
        return l.stream().map(p -> p.id).collect(Collectors.toList());
    }

    @Test
    public void productDataIsTheStandInsMapped() {
        Got<ArrayList<ItemProducts>> group = new Got<>(), holding = new Got<>();
        Got<ProductDetail> detail = new Got<>();
        Got<ArrayList<ItemGalleryProduct>> slides = new Got<>();
        Got<ArrayList<ItemSpecifications>> specs = new Got<>();
        Got<SizeViewModel> attrs = new Got<>();
        Got<ArrayList<Depot>> depots = new Got<>();
        // All requests are started before any result is awaited, so the checks do not depend on
        // the order in which replies arrive.
        products.getProductsOfGroup(1, group);
        products.getProduct(5, detail);
        products.getSlides(5, slides);
        products.getSpecifications(5, specs);
        products.getAttrs(5, attrs);
        products.getDepots(depots);
        products.getHoldingProduct(11, holding);

        assertEquals(List.of(5, 6, 8), ids(group.await())); // group 1, Sort desc
        JsonObject p5 = one("products", "Id", "5");
        ItemProducts p = detail.await().product;
        assertEquals(p5.get("Name").getAsString(), p.name);
        assertEquals(p5.get("OffPrice").getAsDouble(), p.off_price, 0);
        // Two shops, 11 and 12, sell product 5, the same two that getAttrs returns below.
        assertEquals(2, p.numberOfShops);
        assertEquals(one("brands", "Id", p5.get("BrandId").getAsString()).get("Name").getAsString(), detail.await().brand.name);
        assertEquals(1, detail.await().likes); // customer 1 has it among favorites
        assertEquals(List.of(1L, 2L), slides.await().stream().map(s -> (long) s.id).collect(Collectors.toList()));
        // groups flattened: header, its rows, next header, its rows
        assertEquals(List.of("General", "Material", "Made in", "Care", "Washing"), specs.await().stream()
                .map(s -> s.type == 1 ? s.name : s.group_name).collect(Collectors.toList()));
        assertEquals(3, attrs.await().Counts.size());
        assertEquals(List.of("11", "12"), attrs.await().shops.stream().map(s -> s.id).collect(Collectors.toList()));
        assertEquals(server.store().getAsJsonArray("depots").size(), depots.await().size());
        assertEquals(List.of(5, 6, 8), ids(holding.await())); // shop 11's
        assertEquals(p5.get("OffPrice").getAsDouble(), holding.await().get(0).off_price, 0);
    }

    @Test
    public void customerCallsChangeTheStandInsFavoritesLikesAndRatings() {
        // favorite, like and rate need a logged-in customer. Without one, favorite fails with 401,
        // as failuresReachTheCallerOnce shows.
        Got.login("09120000002", "secret2");
        // This is the store's own array, so it shows the server-side changes the calls below make.
        JsonArray favorites = one("customers", "UserName", "09120000002").getAsJsonArray("Favorites");
        Got<Boolean> add = new Got<>(), remove = new Got<>();
        // Passing false adds the favourite and the callback gets true. Passing true removes it and
        // the callback gets false. The size then drops to 0 because this customer started with no
        // favourites.
        products.favorite(6, false, add);
        assertTrue(add.await());
        assertTrue(favorites.contains(new JsonPrimitive(6)));
        products.favorite(6, true, remove);
        assertFalse(remove.await());
        assertEquals(0, favorites.size());

        Got<ThumbViewModel> like = new Got<>();
        products.like(new ThumbViewModel(6, true, false), like);
        assertEquals(1, like.await().likes);
        assertEquals(0, like.await().dislikes);

        Got<Rating> rate = new Got<>();
        products.rate(6, 5, rate);
        // One earlier rating of 3 plus this 5 gives two voters and an average of 4.0.
        assertEquals(4.0, rate.await().stars, 0); // (3 + 5) / 2
        assertEquals(2, rate.await().voters);
    }

    @Test
    public void failuresReachTheCallerOnce() {
        Got<ArrayList<ItemGalleryProduct>> slides = new Got<>();
        Got<ProductDetail> detail = new Got<>();
        Got<Boolean> favorite = new Got<>();
        products.getSlides(99, slides); // no such product: 404 with a JSON body, and nothing cached
        products.getProduct(99, detail);
        products.favorite(6, false, favorite); // not logged in: 401
        StandIn.await(() -> !slides.errors.isEmpty() && !detail.errors.isEmpty() && !favorite.errors.isEmpty());
        // A 404 that carries a JSON body reaches the callback as code 0, while the 401 keeps its
        // status. Each list holds exactly one entry, so every failure is reported once.
        assertEquals(List.of(0), slides.errors);
        assertEquals(List.of(0), detail.errors);
        assertEquals(List.of(401), favorite.errors);
    }

    @Test
    public void holdingProductsComeAllOrAPageOfTwenty() {
        JsonArray store = server.store().getAsJsonArray("products");
        // Ids run from 124 down to 100 for shop 13, 25 products in all.
        for (int id = 100; id < 125; id++) {
            JsonObject p = new JsonObject();
            p.addProperty("Id", 224 - id); // stored out of order: pages go by Id
            p.addProperty("ShopId", 13);
            store.add(p);
        }
        Got<ArrayList<ItemProducts>> all = new Got<>(), page1 = new Got<>(), page2 = new Got<>(), unknown = new Got<>();
        products.getHoldingProduct(13, all);
        products.getHoldingProduct(13, 1, page1);
        products.getHoldingProduct(13, 2, page2);
        products.getHoldingProduct(99, unknown);

        assertEquals(25, all.await().size());
        // Page 1 starts at the lowest Id, 100, and holds 20 products. Page 2 holds the remaining
        // 25 − 20 = 5, ids 120 to 124.
        assertEquals(100, (int) ids(page1.await()).get(0));
        assertEquals(20, page1.await().size());
        assertEquals(List.of(120, 121, 122, 123, 124), ids(page2.await()));
        StandIn.await(() -> !unknown.errors.isEmpty());
        // An unknown shop is reported as a 404 error, not as an empty list.
        assertEquals(List.of(404), unknown.errors);
    }
}
