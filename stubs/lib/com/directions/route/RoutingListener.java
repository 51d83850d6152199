// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting implements this). All callbacks arrive on the main thread.
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {

    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    /** @param shortestRouteIndex index in {@code routes} of the shortest route */
    void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex);

    void onRoutingCancelled();
}
