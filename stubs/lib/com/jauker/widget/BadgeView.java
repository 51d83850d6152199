// Stand-in for the unserved library com.jauker.widget.BadgeView, written from the app's calls
// (SetNavigationDrawerPostsBlog holds one as a field only): a plain TextView.
package com.jauker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
