// Stand-in for the unserved library com.navdrawer.SimpleSideDrawer, written from the app's calls
// (SetNavigationDrawerPostsBlog finds the drawer's views with findViewById): a FrameLayout that
// holds the drawer's inflated content layout.
package com.navdrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleSideDrawer extends FrameLayout {

    public SimpleSideDrawer(Activity act) {
        super(act);
    }

    /** Inflates the layout as the drawer's content and returns it. */
    public View setLeftBehindContentView(int layoutId) {
        View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(content);
        return content;
    }
}
