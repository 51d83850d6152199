/*
 * An activity that declares ReferHandler, an ApiHandler receiving a list of Refer objects.
 */
package ir.eltevan.app.chidane.activity;

import android.support.v7.app.AppCompatActivity;

import ir.eltevan.app.chidane.Models.Refer;
import ir.eltevan.app.chidane.helper.ApiHandler;

import java.util.ArrayList;

public class DetailsMissionActivity extends AppCompatActivity {

    public interface ReferHandler extends ApiHandler<ArrayList<Refer>> {
    }
}
