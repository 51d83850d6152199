// Stand-in for the unserved library com.directions.route (a routing service's client), written from
// the app's calls (MapRouting: AbstractRouting.TravelMode, Routing.execute()). The request runs on a
// background thread; the listener hears onRoutingStart, then onRoutingSuccess / onRoutingFailure /
// onRoutingCancelled, all on the main thread.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractRouting {

    public enum TravelMode { BIKING, DRIVING, WALKING, TRANSIT }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "routing");
        t.setDaemon(true);
        return t;
    });

    private final RoutingListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean started;
    private volatile boolean cancelled;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    /** Computes the routes (on the background thread); the shortest must be findable by distance. */
    protected abstract ArrayList<Route> findRoutes() throws RouteException;

    /** Starts the request once; later calls are ignored. */
    public void execute() {
        if (started) return;
        started = true;
        main.post(() -> {
            if (listener != null) listener.onRoutingStart();
        });
        EXECUTOR.execute(() -> {
            ArrayList<Route> routes = null;
            RouteException error = null;
            try {
                routes = findRoutes();
                if (routes == null || routes.isEmpty()) error = new RouteException("No route found");
            } catch (RouteException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new RouteException(String.valueOf(e));
            }
            final ArrayList<Route> found = routes;
            final RouteException failure = error;
            main.post(() -> deliver(found, failure));
        });
    }

    /** Cancels the request: the listener then hears onRoutingCancelled instead of the result. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void deliver(ArrayList<Route> routes, RouteException failure) {
        if (listener == null) return;
        if (cancelled) {
            listener.onRoutingCancelled();
        } else if (failure != null) {
            listener.onRoutingFailure(failure);
        } else {
            int shortest = 0;
            for (int i = 1; i < routes.size(); i++) {
                if (routes.get(i).getDistanceValue() < routes.get(shortest).getDistanceValue()) shortest = i;
            }
            listener.onRoutingSuccess(routes, shortest);
        }
    }
}
