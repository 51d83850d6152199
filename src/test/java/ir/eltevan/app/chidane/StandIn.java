/*
 * Runs the app against the local shop server. start has to come before the app's first request,
 * since only connections made after it go through the proxy. await drives the main looper while
 * the app's network threads run in real time. The proxy properties are JVM-wide and are never
 * cleared here.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Starts the shop API stand-in and points the JVM's proxy setting, and so the app's hosts, at it;
 * await idles the main looper until the app's callbacks have arrived.
 */
public final class StandIn {

    public static ShopServer start() {
        try {
            ShopServer server = ShopServer.start();
            // Only the plain-http properties are set, so https requests do not go through the
            // server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void await(BooleanSupplier done) {
        // loopj retries a refused connection for some seconds before it reports the failure
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock 10 ms and runs what falls due, while the real sleep
            // gives the HTTP thread time; the 20 s deadline therefore allows about 1000 rounds at
            // most.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the app's callback did not arrive", done.getAsBoolean());
    }
}
