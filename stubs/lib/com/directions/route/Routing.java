// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting: new Routing.Builder().travelMode(..).withListener(..).waypoints(..)
// .build().execute()). No service is asked: the route is a straight line through the waypoints, its
// length by the haversine formula, whatever the travel mode.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private final List<LatLng> waypoints;

    private Routing(Builder builder) {
        super(builder.listener);
        this.waypoints = builder.waypoints;
    }

    @Override
    protected ArrayList<Route> findRoutes() throws RouteException {
        if (waypoints.size() < 2 || waypoints.contains(null))
            throw new RouteException("Two waypoints are needed");
        double meters = 0;
        for (int i = 1; i < waypoints.size(); i++)
            meters += haversineMeters(waypoints.get(i - 1), waypoints.get(i));
        ArrayList<Route> routes = new ArrayList<>();
        routes.add(new Route(waypoints, (int) Math.round(meters)));
        return routes;
    }

    private static double haversineMeters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class Builder {
        private RoutingListener listener;
        private List<LatLng> waypoints = new ArrayList<>();

        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints = Arrays.asList(points);
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
