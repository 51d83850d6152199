/*
 * Mutable static values read across the app. They start at these defaults on every process start
 * and nothing here saves them, so a change lasts only until the process ends.
 */
package ir.eltevan.app.chidane.library;

/**
 * The app's settings.
 */
public class MySettings {
    public static String domain = "shop.example";
    public static boolean isHolding = false;
    public static boolean isAuthenticated = false;
    public static boolean EnableTwoFactorVerification = false;
    public static boolean showUserReagent = false;
    public static String UserNameText = "شماره موبایل";
    public static int numFaqc = 0;
}
