/*
 * Runs customer sign-up: the activity inflates a left-to-right or right-to-left layout, loads
 * provinces into a spinner and lets the inner Ui class bind the form views and their listeners.
 * Picking a province reloads the city spinner, and the chosen ids are kept in user. On the
 * register button the form values are copied into static fields and validated locally.
 * CheckUserName then asks the server whether the phone is free, optionally followed by SMS
 * verification in showVerification, and Register finally posts the form and logs in on success.
 */
package ir.eltevan.app.chidane.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Models.User;
import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.custom.PhoneNumberTextWatcher;
import ir.eltevan.app.chidane.getjson.LocationRepository;
import ir.eltevan.app.chidane.helper.LocaleHelper;
import ir.eltevan.app.chidane.helper.OkHandler;
import ir.eltevan.app.chidane.helper.Utils;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.HelperUi;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.library.SetActionBar;
import ir.eltevan.app.chidane.library.SharedPanel;
import ir.eltevan.app.chidane.library.ShowMessage;
import ir.eltevan.app.chidane.library.Urls;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.avvalsanat.ir.R;

/**
 * Every network step reads the static form fields and user rather than the views, so the click
 * handler must fill them before CheckUserName, showVerification or Register runs.
 */
public class RegisterActivity extends AppCompatActivity {
    public static final String TAG = "Register";
    /**
     * Set only in the register click handler and read later inside asynchronous callbacks; being
     * static, they are shared by every instance of this activity.
     */
    private static String email;
    private static String family;
    private static String password;
    private static String phone;
    private static String presentor;
    private static String username;
    static boolean verified;
    /**
     * Replaced with a fresh Ui both on each register click and in CheckUserName before the
     * username error is shown.
     */
    Ui ui;
    private long cityId;
    private long provinceId;
    /**
     * Receives CityId and ProvinceId from the spinner listeners; Register sends them only when
     * CityId is positive.
     */
    User user;

    @Override
    protected void onResume() {
        // Assigned before SetActionBar runs and before any click can happen, because the progress
        // and message helpers used later are built from G.currentActivity.
        G.currentActivity = this;
        final ActionBar actionBar = getSupportActionBar();
        new SetActionBar(this, actionBar, null);
        super.onResume();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so the layout and
        // strings below are resolved with it.
        LocaleHelper.setLocale(this, "en");

        super.onCreate(savedInstanceState);

        // The stored direction flag alone picks the layout; both layouts are then read through the
        // same view ids.
        boolean ltr = SharedPanel.ReadLeftToRight();
        if (ltr) {
            setContentView(R.layout.activity_register_en);
        } else {
            setContentView(R.layout.activity_register);
        }


        // This static value is later passed to getAll when the city list for a chosen province is
        // loaded.
        ProfileActivity.CityId = 7;

        user = new User();
        // Built only after setContentView, since it reads views from the window's decor view.
        ui = new Ui(getWindow().getDecorView());
        // Fills provinceSpinner; the province listener in Ui then drives the city request, so
        // provinces must load before any city can be chosen.
        final LocationRepository repo =
                new LocationRepository("http://shop.example/api/country/11/provinces", ui.provinceSpinner);
        repo.getAll(11);
    }

    /**
     * Holds the form's views and attaches the listeners that link province to city, format the
     * phone field and start the registration flow.
     */
    public class Ui extends HelperUi {

        public Button btnRegisterActivityRegister;
        public EditText edtEmailActivityRegister;
        public EditText edtFamilyActivityRegister;
        public EditText edtPasswordActivityRegister;
        public EditText edtPhoneActivityRegister;
        public EditText edtUserReagent;
        public EditText edtUsernameActivityRegister;
        public TextInputLayout layoutPasswordActivityRegister;
        public TextInputLayout layoutUserReagent;
        public TextInputLayout layoutUsernameActivityRegister;
        public TextInputLayout layoutedtNameRegister;
        public LinearLayout llLoc;
        public Spinner citySpinner;
        public Spinner provinceSpinner;

        public EditText phoneNumberEt;
        public TextInputLayout phoneNumberLayout;

        public Ui(final View vi) {
            parseUi(vi);
            // The referrer field is shown or hidden only from the settings flag; a hidden field
            // still yields its text when the form is read.
            if (MySettings.showUserReagent) {
                layoutUserReagent.setVisibility(View.VISIBLE);
            } else {
                layoutUserReagent.setVisibility(View.GONE);
            }
            // The location block is only made visible here, never hidden; the click handler
            // requires a city only under the same flag.
            if (MySettings.isHolding) {
                llLoc.setVisibility(View.VISIBLE);
            }
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(final AdapterView<?> parentView, final View selectedItemView, final int position, final long id) {
                    // The adapter item id becomes the city id, cast to int; it stays 0 until a
                    // city is picked, and Register omits location when it is 0.
                    user.CityId = (int) id;
                }

                @Override
                public void onNothingSelected(final AdapterView<?> parentView) {

                }

            });

            provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(final AdapterView<?> parentView, final View selectedItemView, final int position, final long id) {
                    // Disabling the city spinner and moving it to position 0 keeps a city from the
                    // previous province from staying selected while the new list loads.
                    citySpinner.setEnabled(false);
                    citySpinner.setSelection(0);
                    // Stored before the city request so that Register can send it once a city is
                    // also chosen.
                    user.ProvinceId = (int) id;
                    final LocationRepository repo =
                            new LocationRepository("http://shop.example/api/country/" + id + "/cities", citySpinner);
                    Log.d("", "province: " + user.ProvinceId);
                    repo.getAll(ProfileActivity.CityId);

                }

                @Override
                public void onNothingSelected(final AdapterView<?> parentView) {
                }

            });
            // Formats the phone number while it is typed; the same text is later checked by
            // Utils.validPhone.
            edtPhoneActivityRegister.addTextChangedListener(new PhoneNumberTextWatcher());

            // Validation runs in a fixed order: name and username errors are only flagged, a short
            // password stops everything, then phone and city are checked before any request is
            // made.
            btnRegisterActivityRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    ui = new Ui(getWindow().getDecorView());
                    // Username and phone both come from the phone field, so the availability check
                    // and the registration both use the phone number as the user name.
                    password = edtPasswordActivityRegister.getText().toString();
                    username = edtPhoneActivityRegister.getText().toString();
                    phone = edtPhoneActivityRegister.getText().toString();
                    presentor = edtUserReagent.getText().toString();
                    family = edtFamilyActivityRegister.getText().toString();
                    // Only marks the field; an empty value does not stop the flow here, since the
                    // phone check and the later required-field check block it.
                    if (username.length() < 1) {
                        layoutUsernameActivityRegister.setError("");
                        layoutUsernameActivityRegister.setErrorEnabled(true);
                    }
                    // A blank or whitespace-only name gets an error that is cleared again once a
                    // name is entered.
                    if (Utils.isNullOrWhitespace(family)) {
                        layoutedtNameRegister.setError("");
                        layoutedtNameRegister.setErrorEnabled(true);
                    } else {
                        layoutedtNameRegister.setError(null);
                        layoutedtNameRegister.setErrorEnabled(false);
                    }
                    // Fewer than 6 characters, e.g. "abc12" with length 5, sets the error and
                    // skips every step below; 6 or more clears it and goes on.
                    if (password.length() < 6) {
                        layoutPasswordActivityRegister.setError("رمز عبور باید حداقل 6 کارکتر باشد");
                        layoutPasswordActivityRegister.setErrorEnabled(true);
                    } else {
                        layoutPasswordActivityRegister.setError(null);
                        layoutPasswordActivityRegister.setErrorEnabled(false);

                        /**
                         * validate field
                         */

                        if (!Utils.validPhone(phone)) {
                            ShowMessage.show("شماره موبایل صحیح نیست.");
                        } else if (MySettings.isHolding && user.CityId == 0) {
                            ShowMessage.show("شهر خود را انتخاب کنید.");
                        } else {
                            // The progress shown here is stopped by CheckUserName's callbacks on
                            // both success and failure.
                            new CustomProgress(G.currentActivity);
                            // The handler runs only when the server reports the user name as free
                            // (result 0).
                            CheckUserName(new OkHandler() {
                                @Override
                                public void handleOk() {
                                    // The SMS step is used only when the setting is on and a name
                                    // is given; Register then runs only after the code is
                                    // confirmed.
                                    if (MySettings.EnableTwoFactorVerification && !Utils.isNullOrWhitespace(family)) {
                                        showVerification(new OkHandler() {
                                            @Override
                                            public void handleOk() {
                                                Register();
                                            }
                                        }, phone);
                                    } else {

                                        // Without SMS verification the fields are checked again:
                                        // "abcdef" has length 6, which is greater than 5, so
                                        // Register is called; an empty username or blank name
                                        // shows the fill-all-fields message.
                                        if (username.length() <= 0 || password.length() <= 0 || Utils.isNullOrWhitespace(family)) {
                                            ShowMessage.show("لطفا تمام فیلد ها ی لازم را پر کنید");
                                        } else if (password.length() > 5) {
                                            Register();
                                        } else {
                                            layoutPasswordActivityRegister.setError("رمز عبور باید حداقل 6 کارکتر باشد");
                                            layoutPasswordActivityRegister.setErrorEnabled(true);
                                        }

                                    }
                                }
                            });
                        }
                    }
                }

            });
        }
    }

    /**
     * Shows the SMS code dialog for phone, sends a code as soon as it is built, offers resending,
     * and calls handler.handleOk only after the server confirms the entered code.
     */
    public static void showVerification(final OkHandler handler, final String phone) {
        final Dialog dialog = new Dialog(G.currentActivity);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //for hidingtitle
        dialog.setContentView(R.layout.verify_sms);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // A transparent window background and full width with wrapped height let the layout's own
        // shape show across the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView tvSend = dialog.findViewById(R.id.tvSend);
        final TextInputLayout layout = dialog.findViewById(R.id.tilVerify);
        final EditText etVerify = dialog.findViewById(R.id.etVerify);
        final Button btnVerify = dialog.findViewById(R.id.verifyBtn);


        final TextView tvMobile = dialog.findViewById(R.id.tvMobile);
        tvMobile.setText(phone);
        // The first code is sent without a progress indicator; only the success or failure message
        // appears.
        final AsyncHttpClient client = new AsyncHttpClient();
        Utils.SetHeaders(client);

        RequestParams params = new RequestParams();
        params.put("phone", phone);

        // This first request does not touch tvSend, so resending stays available whatever the
        // outcome.
        client.post("http://shop.example/customer/SendAgain", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ShowMessage.show(G.currentActivity.getString(R.string.sent_verify_code));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                ShowMessage.show(G.currentActivity.getString(R.string.fail_service));
            }
        });

        // The resend link is disabled while the request is running; it stays disabled after
        // success and is enabled again only on failure, so the user can retry.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomProgress(G.currentActivity);
                tvSend.setClickable(false);
                tvSend.setEnabled(false);

                AsyncHttpClient client = new AsyncHttpClient();
                Utils.SetHeaders(client);
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                client.post("http://shop.example/customer/SendAgain", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        CustomProgress.Stop();

                        ShowMessage.show(G.currentActivity.getString(R.string.sent_verify_code));
                        tvSend.setClickable(false);
                        tvSend.setEnabled(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                        CustomProgress.Stop();
                        ShowMessage.show(G.currentActivity.getString(R.string.fail_service));
                        tvSend.setClickable(true);
                        tvSend.setEnabled(true);
                    }
                });

            }
        });

        // Each tap sends the typed code with the phone; the dialog stays open until the server
        // answers with active true.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomProgress(G.currentActivity);

                AsyncHttpClient client = new AsyncHttpClient();
                Utils.SetHeaders(client);
                RequestParams params = new RequestParams();
                params.put("code", etVerify.getText());
                params.put("phone", phone);
                client.post("http://shop.example/customer/VerifySMS", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        CustomProgress.Stop();
                        try {
                            // A true value dismisses the dialog and continues the flow, false
                            // shows the not-verified message, and a missing or non-boolean key
                            // falls into the catch as a service error.
                            boolean active = response.getBoolean("active");
                            if (active) {
                                dialog.dismiss();
                                handler.handleOk();
                            } else {
                                ShowMessage.show(G.currentActivity.getString(R.string.notVerified));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowMessage.show(G.currentActivity.getString(R.string.fail_service));
                        }
                    }


                    // Every failure overload only stops the progress and shows the service error;
                    // the dialog stays open so the code can be sent again.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        CustomProgress.Stop();
                        ShowMessage.show(G.currentActivity.getString(R.string.fail_service));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        CustomProgress.Stop();
                        ShowMessage.show(G.currentActivity.getString(R.string.fail_service));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        CustomProgress.Stop();
                        ShowMessage.show(G.currentActivity.getString(R.string.fail_service));
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Posts the captured form and, when the result is 1, hands the username and password to
     * LoginActivity.Login, which then takes over the shown progress.
     */
    public void Register() {
        new CustomProgress(G.currentActivity);

        AsyncHttpClient client = new AsyncHttpClient();
        // The shop and device headers are added directly here, as in CheckUserName, rather than
        // through Utils.SetHeaders as in showVerification.
        client.addHeader("shopid", Urls.SHOP_ID);
        client.addHeader("device", Urls.DEVICE_TYPE);
        RequestParams params = new RequestParams();
        params.put("UserName", phone);
        params.put("Password", password);
        params.put("Email", email);
        params.put("Cell", phone);
        // The referrer code goes through ToEnglishNumber before sending, so its digits reach the
        // server in converted form.
        params.put("Presenter", Utils.ToEnglishNumber(presentor));
        params.put("FirstName", family);
        params.put("Mac", G.Mac());
        params.put("Ip", Utils.getIPAddress(true));
        // Location is sent as a pair only when a city was chosen; with CityId 0 neither city nor
        // province is posted, even if a province was picked.
        if (user.CityId > 0) {
            params.put("CityId", user.CityId);
            params.put("ProvinceId", user.ProvinceId);
        }

        client.post("http://shop.example/customer/register", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // A missing or null result is treated as a server error before its type is looked
                // at.
                boolean hasResult = !response.isNull("result");
                try {

                    if (!hasResult) {
                        CustomProgress.Stop();
                        ShowMessage.show("خطا در ارتباط با سرور");
                    } else {
                        // On 200 the result is read as an int; with any other success status it is
                        // read as an array whose first object has an error text, e.g.
                        // {"result":[{"error":"..."}]}, and that text is shown.
                        if (statusCode == 200) {
                            if (response.getInt("result") == 1) {
                                // The progress is not stopped on this path, unlike on every other
                                // outcome.
                                LoginActivity.Login(username, password);
                            } else {
                                CustomProgress.Stop();
                                ShowMessage.show("خطا در ارتباط با سرور");
                            }

                        } else {
                            String Error = response.getJSONArray("result").getJSONObject(0).getString("error");
                            ShowMessage.show(Error + "");
                            CustomProgress.Stop();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.Stop();
                    ShowMessage.show("خطا در ارتباط با سرور");
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CustomProgress.Stop();
                ShowMessage.show("خطا در ارتباط با سرور");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                CustomProgress.Stop();
                ShowMessage.show("خطا در ارتباط با سرور");
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only a 400 body is looked at: a5 and a20 set errors on the username field and a4
                // on the password field; other codes and statuses show no message.
                if (statusCode == 400) {
                    try {
                        String Error = errorResponse.getJSONArray("result").getJSONObject(0).getString("ErrorMessage");
                        if (Error.equals("a5")) {
                            ui.layoutUsernameActivityRegister.setError(String.format("%s تکراری می باشد.", MySettings.UserNameText));
                            ui.layoutUsernameActivityRegister.setErrorEnabled(true);


                        } else if (Error.equals("a20")) {
                            ui.layoutUsernameActivityRegister.setError("لطفا از کارکترهای مجاز استفاده کنید");
                            ui.layoutUsernameActivityRegister.setErrorEnabled(true);

                        } else if (Error.equals("a4")) {
                            ui.layoutPasswordActivityRegister.setError("رمز عبور باید حداقل 6 کارکتر باشد");
                            ui.layoutPasswordActivityRegister.setErrorEnabled(true);

                        }
                        // A parsing failure skips this line, but the Stop call after the if still
                        // closes the progress.
                        CustomProgress.Stop();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CustomProgress.Stop();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Posts the phone as the user name; result 0 clears the username error and calls handler, any
     * other value marks the name as already taken.
     */
    public void CheckUserName(final OkHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("shopid", Urls.SHOP_ID);
        client.addHeader("device", Urls.DEVICE_TYPE);
        RequestParams params = new RequestParams();
        params.put("UserName", phone);
        client.post("http://shop.example/customer/checkusername", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The progress is stopped before the handler runs, so showVerification and
                // Register each start their own.
                CustomProgress.Stop();

                boolean hasResult = !response.isNull("result");
                try {
                    int result;
                    if (!hasResult) {
                        // Without a result the handler is never called, so the flow ends here with
                        // only the message.
                        ShowMessage.show("خطا در ارتباط با سرور");
                    } else {
                        result = response.getInt("result");
                        // The Ui is rebuilt from the current window before its username layout is
                        // updated.
                        ui = new Ui(getWindow().getDecorView());


                        // Only 0 lets registration continue; for example a result of 1 shows the
                        // duplicate message, built from MySettings.UserNameText, on the username
                        // field.
                        if (result == 0) {
                            ui.layoutUsernameActivityRegister.setError(null);
                            ui.layoutUsernameActivityRegister.setErrorEnabled(false);
                            handler.handleOk();

                        } else {
                            ui.layoutUsernameActivityRegister.setErrorEnabled(true);
                            ui.layoutUsernameActivityRegister.setError(String.format("%s تکراری می باشد.", MySettings.UserNameText));

                        }

                    }
                } catch
                        (JSONException e) {
                    e.printStackTrace();
                    ShowMessage.show("خطا در ارتباط با سرور");
                }

            }


            // All failure overloads stop the progress and show the generic server error without
            // calling the handler, so nothing after this step runs.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CustomProgress.Stop();
                ShowMessage.show("خطا در ارتباط با سرور");
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONArray errorResponse) {
                CustomProgress.Stop();
                ShowMessage.show("خطا در ارتباط با سرور");
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                CustomProgress.Stop();
                ShowMessage.show("خطا در ارتباط با سرور");
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

}
