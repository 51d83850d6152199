package ir.eltevan.app.chidane;

import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.LoginActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;

import org.robolectric.Robolectric;

/** Logs in through the app's own LoginActivity.Login, which keeps the cookie in G.cookie. */
final class Login {
    static void as(String user, String password) {
        G.cookie = "";
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity.Login(user, password);
        StandIn.await(() -> !G.cookie.isEmpty());
        MySettings.isAuthenticated = false; // static: leave no login flag to other tests
    }
}
