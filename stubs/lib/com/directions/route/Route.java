// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting reads getPoints and getDistanceText): one found route.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class Route {

    private final List<LatLng> points;
    private final int distanceMeters;

    public Route(List<LatLng> points, int distanceMeters) {
        this.points = points;
        this.distanceMeters = distanceMeters;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** The length as a routing service words it: "850 m", "12.3 km". */
    public String getDistanceText() {
        return distanceMeters < 1000 ? distanceMeters + " m"
                : String.format(Locale.US, "%.1f km", distanceMeters / 1000.0);
    }
}
