/*
 * An activity holding CityId as a static int shared process-wide.
 */
package ir.eltevan.app.chidane.activity;

import android.support.v7.app.AppCompatActivity;

public class ProfileActivity extends AppCompatActivity {
    public static int CityId;
}
