/*
 * Checks that LocationRepository fills a Spinner from the provinces list held by the ShopServer
 * and then preselects a province by its id.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import ir.eltevan.app.chidane.getjson.LocationRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LocationRepositoryTest {
    /**
     * Each test gets its own ShopServer from StandIn.start(), and stop() shuts it down after that
     * test.
     */
    private final ShopServer server = StandIn.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void provincesFromTheStandInFillTheSpinnerWithTheirIds() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        new LocationRepository("http://shop.example/api/country/11/provinces", spinner).getAll(2);
        // getAll returns before the request completes, so the test polls until the first spinner
        // items appear.
        StandIn.await(() -> spinner.getCount() > 0);

        assertEquals(server.store().getAsJsonArray("provinces").size(), spinner.getCount());
        // The argument 2 is an item id, not a position. The selected id is 2, and its text is the
        // Name of the stored province at index 1.
        assertEquals(2, spinner.getSelectedItemId());
        assertEquals(server.store().getAsJsonArray("provinces").get(1).getAsJsonObject().get("Name").getAsString(),
                spinner.getSelectedItem());
    }
}
