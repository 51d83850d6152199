/*
 * Static slot for the current DrawerLayout, shared across the app.
 */
package ir.eltevan.app.chidane.library;

import android.support.v4.widget.DrawerLayout;

/**
 * The screens' navigation drawer.
 */
public class SetNavigationDrawer {
    public static DrawerLayout drawerLayout;
}
