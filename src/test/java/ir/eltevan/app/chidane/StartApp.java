/*
 * Runs the app as a launcher would, against the local shop server, and reports its first screen.
 * The server starts first so the activity's first requests reach it. The launcher activity is
 * looked up from the manifest and built with the launcher intent. The test waits for the province
 * spinner to fill, walks the view tree to print it, and renders the decor view into a PNG. The
 * server stops last.
 */
package ir.eltevan.app.chidane;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import ir.eltevan.app.chidane.activity.RegisterActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopstub.ShopServer;
import www.avvalsanat.ir.R;

/**
 * The start: the launcher activity from the manifest, on the shop API stand-in. Prints what the
 * screen shows and writes its picture to target/start.png. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = StandIn.start();
        // setPackage limits resolution to this app, so only its MAIN/LAUNCHER activity can match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("www.avvalsanat.ir");
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        // asSubclass throws ClassCastException if the manifest's launcher is not a
        // RegisterActivity, which fails the test before anything is printed.
        RegisterActivity activity = (RegisterActivity) Robolectric
                .buildActivity(Class.forName(name).asSubclass(RegisterActivity.class), launcher).setup().get();
        Spinner provinces = activity.findViewById(R.id.provinceSpinner);
        // await fails after its deadline if the spinner never gets an item, so
        // getItemAtPosition(0) below always has one to read.
        StandIn.await(() -> provinces.getCount() > 0);

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", action bar: "
                + activity.getSupportActionBar().getTitle());
        print(screen);
        System.out.println("  provinces loaded (shown when MySettings.isHolding): " + provinces.getCount()
                + ", first: " + provinces.getItemAtPosition(0));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // With the class's NATIVE graphics mode, draw paints real pixels into the bitmap. The path
        // is relative to the working directory, which mvn sets to the project folder.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        server.stop();
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // The order of the checks matters. Spinner and TextInputLayout are ViewGroups too, so they
        // are matched first and their children are not walked. A TextInputLayout prints its hint
        // rather than its field's text, and the TextView case also catches buttons and edit texts.
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++)
                items.append(i > 0 ? ", " : "").append(spinner.getItemAtPosition(i));
            System.out.println("  list: [" + items + "] selected: " + spinner.getSelectedItem());
        } else if (view instanceof TextInputLayout) {
            System.out.println("  field: " + ((TextInputLayout) view).getHint());
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
