/*
 * An activity class with no members of its own in this code.
 */
package ir.eltevan.app.chidane.activity;

import android.support.v7.app.AppCompatActivity;

public class BlogContentActivity extends AppCompatActivity {
}
