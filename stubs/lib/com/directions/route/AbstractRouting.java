// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting: AbstractRouting.TravelMode, Routing.execute()). The route is found on a
// background thread; the listener hears onRoutingStart, then onRoutingSuccess or onRoutingFailure, on
// the main thread.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class AbstractRouting {

    public enum TravelMode { BIKING, DRIVING, WALKING, TRANSIT }

    private final RoutingListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    protected abstract ArrayList<Route> findRoutes() throws RouteException;

    public void execute() {
        main.post(listener::onRoutingStart);
        new Thread(() -> {
            try {
                ArrayList<Route> routes = findRoutes();
                main.post(() -> listener.onRoutingSuccess(routes, 0));
            } catch (RouteException e) {
                main.post(() -> listener.onRoutingFailure(e));
            }
        }, "routing").start();
    }
}
