/*
 * Enables the action bar title and sets it. A null action bar is ignored, and a null title falls
 * back to the activity's own title.
 */
package ir.eltevan.app.chidane.library;

import android.app.Activity;
import android.support.v7.app.ActionBar;

/**
 * Sets a screen's action bar: the given title, or the screen's own when none is given.
 */
public class SetActionBar {

    public SetActionBar(Activity activity, ActionBar actionBar, String title) {
        if (actionBar == null)
            return;
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title != null ? title : activity.getTitle());
    }
}
