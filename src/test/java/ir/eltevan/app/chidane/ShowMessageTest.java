/*
 * Checks ShowMessage.show for both kinds of argument, with a resumed HomeActivity in
 * G.currentActivity. A text shows a SuperToast window whose message view holds the text with the
 * info icon, and a string resource id shows a plain Toast carrying the resolved string.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.ShowMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import www.avvalsanat.ir.R;

@RunWith(RobolectricTestRunner.class)
public class ShowMessageTest {

    @Before
    public void setUp() {
        G.currentActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void textShowsASuperToastWithTheInfoIcon() {
        ShowMessage.show("سفارش ثبت شد");
        // Runs anything queued on the main looper before the windows are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                G.context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The last view the shadow window manager holds is the newest window; the message_textview
        // id belongs to the supertoasts library's resources, not the app's.
        TextView message = views.get(views.size() - 1).findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
        assertEquals("سفارش ثبت شد", message.getText().toString());
        // Compound drawables come in the order left, top, right, bottom, so index 2 is the icon at
        // the right of the text.
        assertEquals(R.drawable.icon_dark_info, shadowOf(message.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void stringIdShowsAToast() {
        ShowMessage.show(R.string.fail_service);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(G.context.getString(R.string.fail_service), ShadowToast.getTextOfLatestToast());
    }
}
