/*
 * Tests MapRouting. It reads the device's last known GPS location, draws a single route polyline
 * to the shop on the given GoogleMap in the background, and exposes the route length as text
 * through a static getter. clearRoute removes the route again. Without a location it only logs a
 * routing failure and draws nothing.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import ir.eltevan.app.chidane.help.MapRouting;
import ir.eltevan.app.chidane.library.G;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MapRoutingTest {

    private final GoogleMap map = new GoogleMap();
    private final LatLng shop = new LatLng(35.5, 51.0);

    @Before
    public void setUp() {
        // routes is static, so it is reset here. A route left by the other test would otherwise
        // leak into getDistanceShop_km and clearRoute.
        MapRouting.routes = null;
    }

    @Test
    public void routeFromDeviceToShopIsDrawnMeasuredAndCleared() {
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(35.0);
        device.setLongitude(51.0);
        // Only the GPS provider gets a last known fix. In the second test no fix is set, which
        // takes the failure path.
        shadowOf((LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, device);

        new MapRouting(map, shop);
        // The constructor returns before the route is drawn, so the test waits for the polyline to
        // appear.
        StandIn.await(() -> !map.getPolylines().isEmpty());

        assertEquals(1, map.getPolylines().size());
        var line = map.getPolylines().get(0);
        assertEquals(Color.BLUE, line.getColor());
        assertEquals(6f, line.getWidth(), 0f);
        assertTrue(line.isGeodesic());
        // The line has just the two end points, device and shop, drawn geodesic, with no waypoints
        // in between.
        assertEquals(Arrays.asList(new LatLng(35.0, 51.0), shop), line.getPoints());
        // 0.5 degree of latitude at about 111.2 km per degree gives 0.5 × 111.2 = 55.6, shown to
        // one decimal with a km suffix.
        assertEquals("55.6 km", MapRouting.getDistanceShop_km()); // half a degree of a meridian

        MapRouting.clearRoute();
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void withoutDeviceLocationNothingIsDrawn() {
        // A failure shows only in the MapRouting log tag. The log is cleared first so that older
        // entries cannot satisfy the wait.
        BooleanSupplier failed = () -> ShadowLog.getLogsForTag("MapRouting").stream()
                .anyMatch(l -> l.msg.startsWith("onRoutingFailure"));
        ShadowLog.clear();
        new MapRouting(map, shop);
        StandIn.await(failed);

        assertTrue(map.getPolylines().isEmpty());
        assertEquals("", MapRouting.getDistanceShop_km());
    }
}
