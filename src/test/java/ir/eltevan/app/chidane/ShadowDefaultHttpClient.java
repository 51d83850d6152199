/*
 * Swaps in, under Robolectric, the route planner that each DefaultHttpClient builds for one that
 * asks ProxySelector.getDefault(); the JVM's default selector reads the http.proxyHost and
 * http.proxyPort properties that StandIn.start sets.
 */
package ir.eltevan.app.chidane;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Makes loopj's DefaultHttpClient honour the JVM's proxy setting, as Android's own client does,
 * so that the app's URLs reach the shop API stand-in.
 */
@Implements(DefaultHttpClient.class)
public class ShadowDefaultHttpClient {
    @RealObject
    private DefaultHttpClient realClient;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        // The real client's scheme registry gives the planner the default port of each scheme.
        return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault());
    }
}
