/*
 * Static slot for the logo ImageView, reachable from anywhere without a view lookup.
 */
package ir.eltevan.app.chidane.library;

import android.widget.ImageView;

/**
 * The mall's action bar; SetLogoMall shows the mall's logo in imgLogoAction.
 */
public class SetActionBarMall {
    public static ImageView imgLogoAction;
}
