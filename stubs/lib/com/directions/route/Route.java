// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting reads getPoints and getDistanceText): one found route.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Route {

    private final List<LatLng> points;
    private final int distanceValue;

    /** @param distanceMeters the route's length in metres */
    public Route(List<LatLng> points, int distanceMeters) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
        this.distanceValue = distanceMeters;
    }

    /** The route's polyline points, from the first waypoint to the last. */
    public List<LatLng> getPoints() {
        return points;
    }

    /** The length in metres. */
    public int getDistanceValue() {
        return distanceValue;
    }

    /** The length as a routing service words it: "850 m", "12.3 km", "345 km". */
    public String getDistanceText() {
        if (distanceValue < 1000) return distanceValue + " m";
        double km = distanceValue / 1000.0;
        if (km < 100) return String.format(Locale.US, "%.1f km", km);
        return Math.round(km) + " km";
    }
}
