/*
 * Drives RegisterActivity under Robolectric against the ShopServer. Filling the form and clicking
 * register posts a new customer, stores the login cookie and user name in SharedPanel, and starts
 * HomeActivity. Other tests cover the local form checks, the province and city spinners shown when
 * MySettings.isHolding is set, and a duplicate number. They also cover the two-factor SMS dialog,
 * server errors landing on their fields, and an unreachable server. Toast messages are read from
 * the window manager's views by lastMessage.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.RegisterActivity;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.library.SharedPanel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import shopstub.ShopServer;
import www.avvalsanat.ir.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final ShopServer server = StandIn.start();
    private RegisterActivity activity;

    @Before
    public void open() {
        // The login state and these feature flags are static and read by RegisterActivity, so they
        // are reset before the activity is built for each test.
        G.cookie = "";
        MySettings.isAuthenticated = false;
        MySettings.isHolding = false;
        MySettings.EnableTwoFactorVerification = false;
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The activity loads provinces on creation even when isHolding is false. Waiting here
        // keeps that reply from landing in the middle of a test.
        StandIn.await(() -> this.<Spinner>view(R.id.provinceSpinner).getCount() > 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newCustomerRegistersAndIsLoggedIn() {
        // the mobile number typed in Persian digits
        fill("مریم", "۰۹۱۲۳۴۵۶۷۸۹", "secret9");
        // The field itself converts Persian digits to ASCII, before any request is sent.
        assertEquals("09123456789", this.<EditText>view(R.id.edtPhoneActivityRegister).getText().toString());
        click();
        // The activity finishes only after registration and login both succeed.
        StandIn.await(activity::isFinishing);

        JsonObject customer = customer("09123456789");
        assertEquals("مریم", customer.get("FirstName").getAsString());
        assertEquals("secret9", customer.get("Password").getAsString());
        assertFalse(G.cookie.isEmpty());
        // The cookie is saved under INFOLOGIN/pk and the user name under User/UserName.
        assertEquals(G.cookie, SharedPanel.Read("INFOLOGIN", "pk"));
        assertEquals("09123456789", SharedPanel.Read("User", "UserName"));
        assertTrue(MySettings.isAuthenticated);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formChecksMarkTheirFieldsBeforeAnyRequest() {
        fill("", "09123456789", "123");
        click();
        assertTrue(this.<TextInputLayout>view(R.id.layoutedtNameRegister).isErrorEnabled());
        // An empty name and a 3-character password are both marked on their fields; the password
        // fails the 6-character minimum.
        assertEquals("رمز عبور باید حداقل 6 کارکتر باشد",
                this.<TextInputLayout>view(R.id.layoutPasswordActivityRegister).getError().toString());

        fill("مریم", "0912345", "secret9");
        click();
        assertFalse(this.<TextInputLayout>view(R.id.layoutedtNameRegister).isErrorEnabled());
        // The short number is not marked on a field; it is reported in a toast instead.
        StandIn.await(() -> "شماره موبایل صحیح نیست.".equals(lastMessage()));

        // no city can be chosen while the server is away
        server.stop();
        MySettings.isHolding = true;
        // isHolding is read when the activity is created to show llLoc, so a new activity is built
        // after setting it.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, view(R.id.llLoc).getVisibility());
        fill("مریم", "09123456789", "secret9");
        click();
        StandIn.await(() -> "شهر خود را انتخاب کنید.".equals(lastMessage()));
        // No progress dialog ever appeared, so registration stopped before sending a request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void choosingAProvinceLoadsItsCitiesAndRegistersTheCity() {
        MySettings.isHolding = true;
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Spinner provinces = view(R.id.provinceSpinner);
        Spinner cities = view(R.id.citySpinner);
        StandIn.await(() -> provinces.getCount() > 0);
        provinces.setSelection(1);
        // The test waits until the first city id is 9, so an earlier list cannot satisfy it.
        // Selecting position 1 chose the province with id 2.
        StandIn.await(() -> cities.getCount() > 0 && cities.getItemIdAtPosition(0) == 9);
        assertEquals(2, cities.getCount());

        cities.setSelection(1);
        // The selection listener runs on the main looper, so it is given time to record the city
        // before registering.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fill("مریم", "09123456789", "secret9");
        click();
        StandIn.await(activity::isFinishing);
        // The city at position 1 has id 10, and it is posted together with province 2.
        assertEquals(10, customer("09123456789").get("CityId").getAsInt());
        assertEquals(2, customer("09123456789").get("ProvinceId").getAsInt());
    }

    @Test
    public void takenMobileNumberMarksTheUserNameField() {
        // This number already belongs to a stored customer.
        fill("سارا", "09120000001", "secret1");
        click();
        TextInputLayout userName = view(R.id.layoutUsernameActivityRegister);
        StandIn.await(userName::isErrorEnabled);
        assertEquals(MySettings.UserNameText + " تکراری می باشد.", userName.getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeIsSentResentAndVerified() {
        MySettings.EnableTwoFactorVerification = true;
        fill("مریم", "09123456789", "secret9");
        click();
        // With two-factor on, register first sends an SMS code and shows the verification dialog.
        // The server records the last code sent to each number.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && server.lastSmsCode("09123456789") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("09123456789", ((TextView) dialog.findViewById(R.id.tvMobile)).getText().toString());
        String first = server.lastSmsCode("09123456789");

        dialog.findViewById(R.id.tvSend).performClick();
        // tvSend asks for a new code and is then disabled.
        StandIn.await(() -> !first.equals(server.lastSmsCode("09123456789")));
        assertFalse(dialog.findViewById(R.id.tvSend).isEnabled());

        ((EditText) dialog.findViewById(R.id.etVerify)).setText(first);
        dialog.findViewById(R.id.verifyBtn).performClick();
        StandIn.await(() -> activity.getString(R.string.notVerified).equals(lastMessage()));
        // After the resend the first code no longer verifies. The dialog stays open and
        // notVerified is shown.
        assertTrue(dialog.isShowing());

        JsonElement codes = server.store().get("smscodes");
        server.store().addProperty("smscodes", "broken"); // the server fails (500) with a JSON body
        dialog.findViewById(R.id.verifyBtn).performClick();
        StandIn.await(() -> activity.getString(R.string.fail_service).equals(lastMessage()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress
        // The store is restored before the final, successful verification.
        server.store().add("smscodes", codes);

        ((EditText) dialog.findViewById(R.id.etVerify)).setText(server.lastSmsCode("09123456789"));
        dialog.findViewById(R.id.verifyBtn).performClick();
        StandIn.await(activity::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals("مریم", customer("09123456789").get("FirstName").getAsString());
    }

    @Test
    public void serverErrorsLandOnTheirFields() throws Exception {
        TextInputLayout userName = view(R.id.layoutUsernameActivityRegister);
        TextInputLayout password = view(R.id.layoutPasswordActivityRegister);
        // the form's checks let none of these through, so the posted values are set as it would
        register("09120000001", "secret1");
        StandIn.await(userName::isErrorEnabled);
        assertEquals(MySettings.UserNameText + " تکراری می باشد.", userName.getError().toString());

        register("0912-345", "secret9");
        // String.valueOf handles a field whose error is still null while the wait polls.
        StandIn.await(() -> "لطفا از کارکترهای مجاز استفاده کنید".equals(String.valueOf(userName.getError())));

        register("09123456789", "123");
        StandIn.await(password::isErrorEnabled);
        assertEquals("رمز عبور باید حداقل 6 کارکتر باشد", password.getError().toString());
        // None of the three rejected attempts stored a customer.
        assertNull(customer("09123456789"));
    }

    @Test
    public void unreachableServerShowsTheConnectionMessage() {
        server.stop();
        fill("مریم", "09123456789", "secret9");
        click();
        StandIn.await(() -> "خطا در ارتباط با سرور".equals(lastMessage()));
        // The progress dialog is dismissed after the connection fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void fill(String name, String phone, String password) {
        this.<EditText>view(R.id.edtFamilyActivityRegister).setText(name);
        this.<EditText>view(R.id.edtPhoneActivityRegister).setText(phone);
        this.<EditText>view(R.id.edtPasswordActivityRegister).setText(password);
    }

    private void click() {
        view(R.id.btnRegisterActivityRegister).performClick();
    }

    /**
     * Writes the activity's static phone, username, password and family fields by reflection
     * (set(null, …) only works on static fields), then calls Register directly so the form checks
     * never run.
     */
    private void register(String phone, String password) throws Exception {
        for (String[] field : new String[][]{{"phone", phone}, {"username", phone}, {"password", password}, {"family", "مریم"}}) {
            Field f = RegisterActivity.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(null, field[1]);
        }
        activity.Register();
    }

    private JsonObject customer(String userName) {
        for (JsonElement c : server.store().getAsJsonArray("customers"))
            if (userName.equals(c.getAsJsonObject().get("UserName").getAsString()))
                return c.getAsJsonObject();
        // Returns null when no customer has the given user name, which lets
        // serverErrorsLandOnTheirFields assert that none was stored.
        return null;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        return (V) activity.findViewById(id);
    }

    /**
     * Scans the views attached to the window manager from newest to oldest and returns the text of
     * the first toast message view found, or null if there is none.
     */
    private static String lastMessage() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                G.context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            TextView message = views.get(i).findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            if (message != null)
                return message.getText().toString();
        }
        return null;
    }
}
