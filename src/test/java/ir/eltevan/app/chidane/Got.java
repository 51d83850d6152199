package ir.eltevan.app.chidane;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.LoginActivity;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;

import org.robolectric.Robolectric;

/** What a service hands its ApiHandler: the last result or error code, and how often it was called. */
class Got<T> implements ApiHandler<T> {
    T value;
    Integer error;
    int calls;

    public void handle(T result) {
        value = result;
        calls++;
    }

    public void handleError(int statusCode) {
        error = statusCode;
        calls++;
    }

    /** Idles until the service has called back; the result (null after an error). */
    T await() {
        StandIn.await(() -> calls > 0);
        return value;
    }

    /** A model's fields as JSON, for models that have no getters. */
    static JsonObject fields(Object model) {
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJsonTree(model).getAsJsonObject();
    }

    /** Logs in through the app's own LoginActivity.Login, from a fresh login state. */
    static void login(String user, String password) {
        G.cookie = "";
        MySettings.isAuthenticated = false;
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity.Login(user, password);
        StandIn.await(() -> MySettings.isAuthenticated && !G.cookie.isEmpty());
    }
}
