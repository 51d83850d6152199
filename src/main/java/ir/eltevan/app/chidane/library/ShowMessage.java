/*
 * Shows short messages from any thread by posting to the current activity's UI thread: text goes
 * to a styled SuperToast, and a string resource id goes to a plain Toast.
 */
package ir.eltevan.app.chidane.library;

import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperToast;

import www.avvalsanat.ir.R;

public class ShowMessage {

    /**
     * Both overloads need G.currentActivity and G.context to be set. The text overload replaces
     * any SuperToast still on screen instead of showing after it.
     */
    public static void show(final String msg) {

        G.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Create a SuperToast
                SuperToast superToast = new SuperToast(G.context);
                // Cancel all current SuperToasts
                SuperToast.cancelAllSuperToasts();
                // Set the animation
                superToast.setAnimations(SuperToast.Animations.POPUP);
                // Set the duration
                superToast.setDuration(SuperToast.Duration.SHORT);
                // Set Toast background
                superToast.setBackground(SuperToast.Background.GRAY);
                // Set text size
                superToast.setTextSize(SuperToast.TextSize.MEDIUM);
                // Set the icon and icon position
                superToast.setIcon(R.drawable.icon_dark_info, SuperToast.IconPosition.RIGHT);
                // Set the text (string or char sequence)
                superToast.setText(msg);
                // Finally display the SuperToast
                superToast.show();
            }
        });


    }

    /**
     * The int is passed to Toast.makeText as a string resource id, not shown as a number; for
     * example, show(R.string.refresh) displays that string's text.
     */
    public static void show(final int msg) {

        G.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(G.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
