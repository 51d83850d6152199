/*
 * Keeps at most one progress dialog in a static field. Constructing a new one first closes any
 * dialog still showing. Stop dismisses the dialog and clears the field, so a second call to Stop
 * does nothing.
 */
package ir.eltevan.app.chidane.custom;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a progress dialog over the activity until Stop() closes it.
 */
public class CustomProgress {
    private static ProgressDialog dialog;

    public CustomProgress(Activity activity) {
        Stop();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void Stop() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = null;
    }
}
