/*
 * Returns a fresh AsyncHttpClient on each call, with the common headers from Utils.SetHeaders
 * already added.
 */
package ir.eltevan.app.chidane.helper;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClientFactory {

    public static AsyncHttpClient getClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);
        return client;
    }
}
