/*
 * Records each service callback in results or errors, in arrival order, so tests can wait for the
 * first outcome or count later ones. fields turns a model into JSON for comparisons. login clears
 * the session, sets a HomeActivity as current and calls LoginActivity.Login, then waits until
 * login succeeds with a cookie.
 */
package ir.eltevan.app.chidane;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.LoginActivity;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** An ApiHandler that keeps what a service hands it, results and error codes in order. */
class Got<T> implements ApiHandler<T> {
    final List<T> results = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();

    @Override
    public void handle(T result) {
        results.add(result);
    }

    @Override
    public void handleError(int statusCode) {
        errors.add(statusCode);
    }

    /** Idles until the service has called back; its first result (null after an error). */
    T await() {
        StandIn.await(() -> !results.isEmpty() || !errors.isEmpty());
        // Only the first result is returned even if more have arrived, so later deliveries must be
        // read from results directly.
        return results.isEmpty() ? null : results.get(0);
    }

    /** A model's fields as JSON, for models that have no getters. */
    static JsonObject fields(Object model) {
        // serializeSpecialFloatingPointValues lets NaN or infinite doubles be written instead of
        // making Gson throw.
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJsonTree(model).getAsJsonObject();
    }

    /** Logs in through the app's own LoginActivity.Login, from a fresh login state. */
    static void login(String user, String password) {
        // The cookie and flag are cleared first, so only this login can meet the wait condition
        // below.
        G.cookie = "";
        MySettings.isAuthenticated = false;
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity.Login(user, password);
        StandIn.await(() -> MySettings.isAuthenticated && !G.cookie.isEmpty());
    }
}
