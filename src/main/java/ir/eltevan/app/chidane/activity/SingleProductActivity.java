/*
 * An activity with a static Forbid flag and SizeHandler, a callback receiving a SizeViewModel.
 */
package ir.eltevan.app.chidane.activity;

import android.support.v7.app.AppCompatActivity;

import ir.eltevan.app.chidane.Models.SizeViewModel;

public class SingleProductActivity extends AppCompatActivity {
    public static boolean Forbid;

    public interface SizeHandler {
        void Handle(SizeViewModel model);
    }
}
