// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting.onRoutingFailure): why a route could not be found.
package com.directions.route;

public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
