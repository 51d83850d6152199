/*
 * Application subclass that Android creates before any activity. onCreate fills the static
 * context, cache path and login cookie that the rest of the app reads through G. The static lists
 * and selection ids are shared mutable state that screens and request handlers fill and read
 * directly. They last for the life of the process and are reset only where callers clear them, as
 * the tests do before each run. The helpers cover network checks, a hardware address and UTF-8
 * cache files under DIR_FILE_JSON.
 */
package ir.eltevan.app.chidane.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ir.eltevan.app.chidane.Models.Depot;
import ir.eltevan.app.chidane.Models.OrderProductPin;
import ir.eltevan.app.chidane.Models.ProductCount;
import ir.eltevan.app.chidane.Models.RoomAds;
import ir.eltevan.app.chidane.Models.Size;
import ir.eltevan.app.chidane.Models.SizeOption;
import ir.eltevan.app.chidane.Models.SizeValue;
import ir.eltevan.app.chidane.Models.SizeViewModel;
import ir.eltevan.app.chidane.service.ItemBankPortals;
import ir.eltevan.app.chidane.service.ItemBlogCategory;
import ir.eltevan.app.chidane.service.ItemBrands;
import ir.eltevan.app.chidane.service.ItemMenuPart2;
import ir.eltevan.app.chidane.service.ItemShopInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The application: the context, the current activity, the cache folder of the JSON files and the
 * lists and selection ids that the screens share.
 */
public class G extends Application {

    public static Context context;
    /**
     * Not assigned in this class; the tests assign it right after building a screen. Request
     * callbacks start activities from it, so it must point at a live activity when a response
     * arrives.
     */
    public static Activity currentActivity;
    /**
     * Empty until onCreate loads the saved login. Utils.SetHeaders sends it as the login cookie.
     */
    public static String cookie = "";
    /**
     * Ends with a slash, so callers append a bare file name.
     */
    public static String DIR_FILE_JSON;
    public static boolean isDrawer;

    public static RoomAds.Room Room;
    public static SizeViewModel ProductStuff;
    public static ArrayList<OrderProductPin> Pins = new ArrayList<>();
    public static ArrayList<ProductCount> productCounts = new ArrayList<>();
    public static ArrayList<Depot> depots = new ArrayList<>();
    /**
     * All four start at 0 until a screen assigns them.
     */
    public static long ColorId, SizeId, CompanyId, DepotId;

    public static ArrayList<ItemBankPortals> item_bank_portals = new ArrayList<>();
    public static ArrayList<ItemBlogCategory> item_blog_category = new ArrayList<>();
    public static ArrayList<ItemBrands> item_brands = new ArrayList<>();
    public static ArrayList<ItemMenuPart2> item_menu_part2 = new ArrayList<>();
    public static ArrayList<ItemShopInfo> item_shopinfo = new ArrayList<>();
    public static ArrayList<Size> item_size_name = new ArrayList<>();
    public static ArrayList<SizeOption> item_size_option = new ArrayList<>();
    public static ArrayList<SizeValue> item_size_value = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The files live in the app's cache directory, so they may disappear between runs.
        // Utils.getFromCard then throws FileNotFoundException.
        DIR_FILE_JSON = getCacheDir().getAbsolutePath() + "/";
        // ImageLoader needs this one-time init before any image loads. Doing it here runs it
        // before any activity starts.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Reads key pk of section INFOLOGIN. SharedPanel goes through G.context, so this line must
        // come after context is assigned.
        cookie = SharedPanel.Read("INFOLOGIN", "pk", "");
    }

    /**
     * The hardware address of the first network interface that has one.
     */
    public static String Mac() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces without a hardware address, such as loopback, give null or an empty
                // array and are skipped.
                byte[] mac = intf.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac)
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Fixed value returned when no interface reports an address or the enumeration throws.
        return "02:00:00:00:00:00";
    }

    public static boolean checkOnlineState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null result means there is no active network. isConnected is also false while a
        // network is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * The file's text, or "" when it can't be read.
     */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // The stack trace is logged and "" returned, the same result an empty file gives.
            return "";
        }
    }

    public static void createCacheFile(Context context, String name, String content) {
        createCacheFile(name, content);
    }

    /**
     * Writes content to the file name in DIR_FILE_JSON.
     */
    public static void createCacheFile(String name, String content) {
        File file = new File(DIR_FILE_JSON + name);
        // Creates any folders named in name. For example, "menu/1.json" makes a menu folder under
        // the cache directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only logged, and the caller gets no signal of it.
            e.printStackTrace();
        }
    }
}
