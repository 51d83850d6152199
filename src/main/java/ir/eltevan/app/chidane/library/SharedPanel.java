/*
 * String key-value storage over SharedPreferences, where each section names its own private
 * preferences file. Every call goes through G.context, so it works only after G.onCreate has run.
 * Write uses apply, so the value is visible to the next Read at once while the disk write finishes
 * later.
 */
package ir.eltevan.app.chidane.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved values, one SharedPreferences file a section.
 */
public class SharedPanel {

    public static String Read(String section, String key) {
        return Read(section, key, "");
    }

    public static String Read(String section, String key, String defaultValue) {
        return prefs(section).getString(key, defaultValue);
    }

    public static void Write(String section, String key, String value) {
        prefs(section).edit().putString(key, value).apply();
    }

    /**
     * The shop's LeftToRight setting; right to left when it was never saved.
     */
    public static boolean ReadLeftToRight() {
        // Stored as text. Only "true", in any case, gives true, so any other saved value also
        // means right to left.
        return Boolean.parseBoolean(Read("Setting", "LeftToRight", "false"));
    }

    private static SharedPreferences prefs(String section) {
        return G.context.getSharedPreferences(section, Context.MODE_PRIVATE);
    }
}
