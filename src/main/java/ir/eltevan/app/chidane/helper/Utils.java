/*
 * Static helpers shared by the request classes and screens: request setup for AsyncHttpClient,
 * lenient JSON and number parsing, cache-file reading, digit conversion with phone checking, and
 * device IP lookup. None of them keeps state. SetHeaders and getFromCard read G.context, G.cookie
 * and G.DIR_FILE_JSON, so they need G.onCreate to have run.
 */
package ir.eltevan.app.chidane.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.Urls;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

public class Utils {

    /**
     * Device and shop id headers, and the login cookie from G.cookie in a persistent cookie
     * store, with a domain that every API host of the app matches.
     */
    public static void SetHeaders(AsyncHttpClient client) {
        client.addHeader(Urls.DEVICE_TYPE_KEY, Urls.DEVICE_TYPE);
        client.addHeader(Urls.SHOP_ID_Key, Urls.SHOP_ID);
        PersistentCookieStore cookieStore = new PersistentCookieStore(G.context);
        client.setCookieStore(cookieStore);
        // The value is G.cookie, read from saved settings in G.onCreate. Every client set up here
        // therefore sends the current login.
        BasicClientCookie cookie = new BasicClientCookie(".AspNet.ApplicationCookie", G.cookie);
        cookie.setDomain(".example");
        cookie.setPath("/");
        cookieStore.addCookie(cookie);
    }

    /**
     * An absent key or a JSON null yields "", like BaseMapper.optString.
     */
    public static String optString(JSONObject obj, String name) {
        // Needed because JSONObject.optString returns the text "null" for a JSON null. For
        // example, {"Name":null} gives "" here.
        return obj.isNull(name) ? "" : obj.optString(name);
    }

    public static boolean isNullOrWhitespace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int tryParseInt(String s) {
        try {
            // trim lets " 42 " parse to 42. null, "4.5", "abc" and values beyond int range all
            // land in the catch and give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads a cached file from G.DIR_FILE_JSON.
     */
    public static String getFromCard(String name) throws FileNotFoundException {
        File file = new File(G.DIR_FILE_JSON + name);
        // Checked first, so a missing cache entry surfaces as FileNotFoundException rather than as
        // the "" that G.readFile returns on other read errors.
        if (!file.exists())
            throw new FileNotFoundException(file.getPath());
        return G.readFile(file);
    }

    /**
     * Persian and Arabic-Indic digits become ASCII digits; everything else stays.
     */
    public static String ToEnglishNumber(String s) {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9')
                c = (char) ('0' + c - '\u06F0');
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + c - '\u0660');
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A mobile number: 09 and nine more digits.
     */
    public static boolean validPhone(String phone) {
        // Digits are converted first, so Persian or Arabic-Indic input passes. The whole string
        // must be exactly 11 digits, so spaces, dashes or a country prefix fail.
        return phone != null && ToEnglishNumber(phone).matches("09\\d{9}");
    }

    /**
     * The first address of a network interface that is not the loopback one, or "".
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress())
                        continue;
                    String host = addr.getHostAddress();
                    // A colon marks IPv6 text. An IPv6 result loses any scope suffix after % and
                    // has its hex letters upper-cased.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 == isIPv4)
                        return isIPv4 ? host : host.split("%")[0].toUpperCase();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
