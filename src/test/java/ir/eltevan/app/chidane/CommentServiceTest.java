/*
 * Tests CommentService against the ShopServer from StandIn.start. Results are checked both through
 * the service's callback and directly in the server's stored comments array. Got collects what the
 * service returns: await waits for a result, and results keeps every result received, in order.
 * That lets the second test compare a fresh answer with a cached one side by side.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.service.CommentService;
import ir.eltevan.app.chidane.service.ItemComments;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CommentServiceTest {
    private final ShopServer server = StandIn.start();
    private final CommentService comments = new CommentService();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Contents of the server's stored comments for one product, in stored order, used as the
     * expected list.
     */
    private List<String> stored(int productId) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : server.store().getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ProductId").getAsInt() == productId) l.add(c.get("Content").getAsString());
        }
        return l;
    }

    private static List<String> contents(List<ItemComments> l) {
        return l.stream().map(c -> c.content).collect(Collectors.toList());
    }

    @Test
    public void aPostedCommentIsStoredForItsProduct() {
        // Called before posting so the comment request is sent with a login.
        Got.login("09120000001", "secret1");
        ItemComments comment = new ItemComments();
        comment.content = "Fits well";
        Got<Boolean> posted = new Got<>();
        comments.postComment(6, comment, posted);
        assertTrue(posted.await());
        // Product 6 already held one comment in the server's data, and the new one is appended
        // after it.
        assertEquals(List.of("Comfortable", "Fits well"), stored(6));

        Got<ArrayList<ItemComments>> list = new Got<>();
        comments.getComments(6, list);
        assertEquals(stored(6), contents(list.await()));
        // The fetched list follows the stored order, so index 1 is the new comment. Its username
        // is the number used to log in.
        assertEquals("09120000001", list.await().get(1).username);
    }

    @Test
    public void aFailedRequestServesTheCachedComments() {
        Got<ArrayList<ItemComments>> list = new Got<>();
        comments.getComments(5, list);
        // The first request succeeds and gives the service a copy to serve later.
        StandIn.await(() -> list.results.size() == 1);
        // With the server stopped, the second request fails and the service answers from its
        // cache. Both results must equal the stored comments.
        server.stop();
        comments.getComments(5, list);
        StandIn.await(() -> list.results.size() == 2);

        assertEquals(stored(5), contents(list.results.get(0)));
        assertEquals(stored(5), contents(list.results.get(1)));
    }
}
