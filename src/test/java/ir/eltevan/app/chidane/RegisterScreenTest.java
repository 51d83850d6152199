/*
 * Builds RegisterActivity through Robolectric and checks its first screen: G.currentActivity is
 * that activity, the action bar has a title, the phone field exists, the name field's layout runs
 * right to left and the register button is shown.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ir.eltevan.app.chidane.activity.RegisterActivity;
import ir.eltevan.app.chidane.library.G;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.avvalsanat.ir.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {

    @Test
    public void launcherOpensTheRegistrationForm() {
        // setup() runs create, start, postCreate and resume and then makes the window visible,
        // which isShown needs in order to return true.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        assertEquals(activity, G.currentActivity);
        assertNotNull(activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.edtPhoneActivityRegister));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.findViewById(R.id.layoutedtNameRegister).getLayoutDirection());
        assertTrue(activity.findViewById(R.id.btnRegisterActivityRegister).isShown());
    }
}
