/*
 * Requests a driving route from the device's current location to a shop and draws it on a Google
 * map. The two-argument constructor starts the request with this object as listener. On success
 * the routing library calls onRoutingSuccess, which stores the routes and draws the first one. The
 * routes, the map and the drawn polyline are all static, so the latest request replaces what every
 * caller sees, and clearRoute and getDistanceShop_km work on that shared state.
 */
package ir.eltevan.app.chidane.help;

import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import ir.eltevan.app.chidane.library.G;

import java.util.ArrayList;
import java.util.List;

public class MapRouting implements RoutingListener {

    public static ArrayList<Route> routes;
    private static final String TAG = "MapRouting";
    static Polyline line;
    private static GoogleMap map;

    /**
     * This constructor starts no route request.
     */
    public MapRouting(LatLng shopLocation) {

        this.map = map;
    }

    public MapRouting(GoogleMap map, LatLng shopLocation) {
        this.map = map;
        showRoutingPath(shopLocation);
    }

    private void showRoutingPath(LatLng shopLocation) {

        try {
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .waypoints(GPSTracker.getCurrentLocation(), shopLocation)
                    .build();
            routing.execute();
        } catch (Exception ex) {
            // Any exception while building or starting the request, including one from reading the
            // current location, only shows a short toast.
            Toast.makeText(G.currentActivity, "Unable to Route", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showRouteOnMap() {

        // Draws a blue, 6-pixel-wide geodesic line through every point of the first returned
        // route; other alternatives are ignored.
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(Color.BLUE);
        polyOptions.width(6);
        polyOptions.geodesic(true);

        List<LatLng> listPoints = routes.get(0).getPoints();

        polyOptions.addAll(listPoints);
        line = map.addPolyline(polyOptions);
    }

    /**
     * Removes only the most recent polyline; an earlier line that was replaced in the field stays
     * on the map.
     */
    public static void clearRoute() {
        if (line != null)
            line.remove();
    }

    /**
     * Returns an empty string until a route has succeeded, then the first route's distance text as
     * given by the routing library.
     */
    public static String getDistanceShop_km(){
        String distanceShop_km = "";
        if (routes != null) {
            distanceShop_km = routes.get(0).getDistanceText();
        }
        return distanceShop_km;
    }

    @Override
    public void onRoutingFailure(RouteException e) {
        Log.d(TAG, "onRoutingFailure: " + e);
    }

    @Override
    public void onRoutingStart() {
        Log.d(TAG, "onRoutingStart: ");
    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int indexRoute) {
        // The routes must be stored first, because showRouteOnMap reads the static field.
        routes = route;
        showRouteOnMap();
    }

    @Override
    public void onRoutingCancelled() {
        Log.d(TAG, "onRoutingCancelled: ");
    }
}
