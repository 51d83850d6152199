/*
 * Posts the user name and password to the login URL. On success, it takes the session cookie from
 * the response headers into G.cookie, stores the cookie and the user name through SharedPanel, and
 * marks MySettings as authenticated. It then replaces the current activity with the main one. Both
 * outcomes stop the progress dialog first, so a caller is expected to show one before calling
 * Login.
 */
package ir.eltevan.app.chidane.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.helper.HttpClientFactory;
import ir.eltevan.app.chidane.helper.IntentFactory;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.library.SharedPanel;
import ir.eltevan.app.chidane.library.ShowMessage;
import ir.eltevan.app.chidane.library.Urls;

import org.apache.http.Header;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

public class LoginActivity extends AppCompatActivity {
    /**
     * A Set-Cookie header must start with this prefix. The stored value is the text after the
     * prefix, up to the first semicolon.
     */
    private static final String COOKIE = ".AspNet.ApplicationCookie=";

    /**
     * Logs in, keeps the login cookie where G and the services read it, and opens the main screen.
     */
    public static void Login(final String username, String password) {
        RequestParams params = new RequestParams();
        params.put("UserName", username);
        params.put("Password", password);
        HttpClientFactory.getClient().post(Urls.LOGIN, params, new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                CustomProgress.Stop();
                // Every matching header overwrites G.cookie, so the last one wins. For example,
                // ".AspNet.ApplicationCookie=abc; path=/" gives abc.
                for (Header header : headers) {
                    String value = header.getValue();
                    if (header.getName().equalsIgnoreCase("Set-Cookie") && value.startsWith(COOKIE))
                        G.cookie = value.substring(COOKIE.length()).split(";")[0];
                }
                // If no header matched, G.cookie keeps its earlier value, and that value is what
                // gets stored.
                SharedPanel.Write("INFOLOGIN", "pk", G.cookie);
                SharedPanel.Write("User", "UserName", username);
                MySettings.isAuthenticated = true;
                // Read when the response arrives, so whichever activity is current at that moment
                // is the one replaced and finished.
                Activity activity = G.currentActivity;
                activity.startActivity(new Intent(activity, IntentFactory.mainActivity()));
                activity.finish();
            }

            @Override
            public void onFailure(int statusCode) {
                CustomProgress.Stop();
                ShowMessage.show(G.context.getString(R.string.fail_service));
            }
        });
    }
}
