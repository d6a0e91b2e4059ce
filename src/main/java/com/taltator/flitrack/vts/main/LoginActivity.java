/*
 * Runs the sign-in screen: it picks a layout by package name, offers saved accounts as username
 * suggestions, and sends the typed or stored credentials to a remote login call. A press of the
 * login button passes through input checks, a runtime permission request and an internet and
 * base-URL check before the request goes out. A stored session makes onCreate log in straight
 * away. A successful reply fills the shared helper session, the app language and several static
 * tables in Constants, then opens MainActivity, after an expiry warning if the server sent a
 * message. Only a failed login leaves the user on this screen.
 */
package com.taltator.flitrack.vts.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.AutoCompleteTextAdapter;
import com.taltator.flitrack.vts.database.UserLoginDatabase;
import com.taltator.flitrack.vts.extra.ChangeUi;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.LocalHelper;
import com.taltator.flitrack.vts.extra.MyDebug;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.AutoCorrectItem;
import com.taltator.flitrack.vts.notification.DatabaseHelper;
import com.taltator.flitrack.vts.notification.RegistrationIntentService;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Listens to its own username box both for picks from the suggestion list and for text changes,
 * and the text changes drive whether the login button is enabled.
 */
public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Set in onCreate to the newest instance, so getInstance returns the last created screen, or
     * null before any was created.
     */
    private static LoginActivity mLoginActivity;
    /**
     * Request code that ties the permission result in onRequestPermissionsResult back to the
     * request made in btnLogin.
     */
    private static final int REQUEST_IMEI_LOCATION = 1;
    Animation animLogin = null;
    RelativeLayout loginContainer;
    /**
     * blockCharacterSet holds ampersand, backslash, double quote and single quote, and the shared
     * input filter checks it. sUserLanguageCode starts as "en" and is replaced by the server's
     * language code after a login reply.
     */
    private String sUserName, sPassword, packageName, screenInfo, blockCharacterSet = "&\\\"'", sUserLanguageCode = "en";
    /**
     * Time in milliseconds of the last back press that only showed the exit hint. It starts at 0,
     * so the first press can never exit.
     */
    private long mBackPressed;
    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private static final int TIME_INTERVAL = 3000;
    private EditText edPassword;
    private AutoCompleteTextView edUsername;
    private Button btnLogin;
    private CheckBox checkBoxRemember;
    private UserLoginDatabase userDB;
    private ArrayList<AutoCorrectItem> userLoginDatalist;
    private AutoCompleteTextAdapter adapter;

    /**
     * Permissions that must all be held before a login request is sent from the button. Their
     * order matters because onRequestPermissionsResult looks only at the first result.
     */
    private static String[] PERMISSIONS_LIST = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Static access to the current screen for code outside this class.
     */
    public static LoginActivity getInstance() {
        return mLoginActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mLoginActivity is set before any other work so that the database, adapter and dialogs
        // created below, which receive it as their context, never get null.
        super.onCreate(savedInstanceState);
        mLoginActivity = this;
        packageName = getPackageName();
        getHelper().setPackageName(packageName);
        // The layout is chosen by package name, checking a substring first and then two exact
        // names. Every layout variant has to supply each view id looked up below, or the later
        // casts and listener calls fail.
        if (packageName.contains("findme")) {
            setContentView(R.layout.login_find_me);
        } else if (packageName.equals("com.taltator.trackin.vts")) {
            setContentView(R.layout.activity_login_trackin);
        } else if (packageName.equals("com.taltator.tcsgps.vts")) {
            setContentView(R.layout.activity_login_tcsgps);
        } else {
            setContentView(R.layout.activity_login);
        }
        // Saved username and password pairs are read once here, and they feed the suggestion
        // adapter.
        userDB = new UserLoginDatabase(mLoginActivity);
        userLoginDatalist = userDB.getUserLoginData();
        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        ViewGroup imgLogin = (ViewGroup) findViewById(R.id.imgLogin);
        // Logo changes are optional, so any exception from them is ignored and the screen still
        // opens.
        try {
            ChangeUi.changeLogo(false, packageName, imgLogo, imgLogin, this);
        } catch (Exception e) {
        }
        edUsername = (AutoCompleteTextView) findViewById(R.id.edUsername);
        edPassword = (EditText) findViewById(R.id.edPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        checkBoxRemember = (CheckBox) findViewById(R.id.checkbox_remember);
        // Matches the button text colour to the enabled state that the layout sets at start, in
        // the same way afterTextChanged does later.
        if (!btnLogin.isEnabled())
            btnLogin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_holo_light, null));

        // The same filter instance is shared by both boxes, so the blocked characters are refused
        // in the username and in the password alike.
        edUsername.setFilters(new InputFilter[]{filter});
        edPassword.setFilters(new InputFilter[]{filter});
        // With a threshold of 1, saved accounts are suggested after the first typed character.
        edUsername.setThreshold(1);
        adapter = new AutoCompleteTextAdapter(mLoginActivity);
        adapter.addSearchData(userLoginDatalist);
        edUsername.setAdapter(adapter);
        edUsername.setOnItemClickListener(this);
        // Registers this screen as the TextWatcher, so afterTextChanged runs on every username
        // edit, including the setText calls made below and in onItemClick.
        edUsername.addTextChangedListener(this);

        // Only these three exact package names get the entrance animation, and only they look up
        // login_container.
        if (packageName.equals("com.taltator.gpsraja.vts") || packageName.equals("com.taltator.crystalgps.vts") || packageName.equals("com.taltator.sahibgps.vts")) {
            animLogin = AnimationUtils.loadAnimation(this, R.anim.animatio_login);
            loginContainer = (RelativeLayout) findViewById(R.id.login_container);
            loginContainer.setAnimation(animLogin);
        }
        edPassword.setTransformationMethod(new PasswordTransformationMethod());
        // With a stored session the fields are filled and doLogin is called directly. This path
        // skips the permission check and the push registration step that the button takes through
        // sendLoginTaskToServer.
        if (getHelper().checkLogin()) {
            sUserName = getHelper().getUserName();
            sPassword = getHelper().getUerPassword();
            // Setting the username text fires afterTextChanged, which enables the login button.
            // The password is set after it, so the clearing done for an empty username cannot wipe
            // it.
            edUsername.setText(sUserName);
            edPassword.setText(sPassword);
            if (isInternetAvailable())
                doLogin();
            else
                openSettingDialog();
        }
        // Support number, title and social panel changes depend on the package. A failure is only
        // printed and the screen stays usable.
        try {
            TextView tvMobile = (TextView) findViewById(R.id.tv_support);
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            LinearLayout sigvtsSocialPanel = (LinearLayout) findViewById(R.id.panel_sigvts_social);
            ChangeUi.changeSupportNoLoginScreen(getPackageName(), tvMobile, tvTitle, sigvtsSocialPanel, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each social logo opens a fixed web address in a browser. If no app can handle the
        // intent, the exception is caught and a "Browser not found" toast is shown.
        findViewById(R.id.img_facebook_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplefleetcorp"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "Browser not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.img_youtube_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "Browser not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.img_twitter_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplefleetcorp"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "Browser not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Rejects input containing any of the blocked characters
    private InputFilter filter = new InputFilter() {
        // The filter works on the chunk being inserted: one blocked character anywhere in it drops
        // the whole chunk. For example, pasting "ab&c" inserts nothing, while typing "abc" is
        // kept.
        @Override
        public CharSequence filter(CharSequence source,
                                   int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null) {
                for (int i = start; i < end; i++) {
                    if (blockCharacterSet.indexOf(source.charAt(i)) >= 0) {
                        // The empty string replaces the inserted range, so that edit adds no text.
                        return "";
                    }
                }
            }
            // Returning null tells the framework to accept the source unchanged.
            return null;
        }
    };

    /**
     * Picking a suggestion fills both boxes from that saved entry. The position is resolved
     * through the adapter, which holds the filtered list currently shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AutoCorrectItem item = (AutoCorrectItem) adapter.getItem(position);
        String Password = item.getPassword();
        String username = item.getUserName();
        // The password is set before the username, because the username change triggers
        // afterTextChanged, and that clears the password only when the username is empty.
        edPassword.setText(Password);
        edUsername.setText(username);
    }

    /**
     * Both values are trimmed before they are checked and stored in the fields that doLogin sends.
     * An input of only spaces counts as empty, and the username is checked before the password.
     */
    public void btnLogin(View view) {
        sUserName = edUsername.getText().toString().trim();
        sPassword = edPassword.getText().toString().trim();
        if (sUserName.equals("")) {
            makeToast(getString(R.string.enter_user_name));
        } else if (sPassword.equals("")) {
            makeToast(getString(R.string.enter_password));
        } else {
            // If any permission is missing and the system says a rationale should be shown for any
            // one of them, openAllPermissions is called and no request is made. Otherwise all
            // three permissions are requested at once and login waits for the result callback.
            if (!Utilty.hasPermission(mLoginActivity, PERMISSIONS_LIST)) {
                for (final String permission : PERMISSIONS_LIST) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mLoginActivity, permission)) {
                        openAllPermissions();
                        return;
                    }
                }
                ActivityCompat.requestPermissions(mLoginActivity, PERMISSIONS_LIST,
                        REQUEST_IMEI_LOCATION);
            } else {
                // With all permissions already held, the request goes out at once.
                sendLoginTaskToServer();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Login continues only when the first result is a grant. A denial, or an empty result
        // array from a cancelled request, leaves the screen as it is with no message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_IMEI_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendLoginTaskToServer();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at t=10000 shows the hint and stores 10000. A second press at
        // t=12000 passes, since 13000 > 12000, and the screen closes. A press at t=14000 would
        // only show the hint again.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            makeLongToast(getString(R.string.back_again_exit));
            mBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Posts its work to the UI thread, since it touches views, toasts and dialogs, so it can be
     * called from any thread.
     */
    public void sendLoginTaskToServer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The keyboard is hidden first so the progress dialog and any toast are not
                // covered.
                Utilty.hideKeyboard(mLoginActivity, edPassword);
                if (isInternetAvailable()) {
                    // A missing or empty base URL stops the request with a support message, and no
                    // progress dialog is shown.
                    if (getHelper().getBaseUrl() == null || getHelper().getBaseUrl().equals("")) {
                        makeToast("Please Contact support team");
                    } else {
                        // The progress dialog is shown before either branch. When push
                        // registration is still needed, this method does not call doLogin; it only
                        // starts RegistrationIntentService with the "gcmFromLogin" marker.
                        showProgressDialog(true);
                        if (!getHelper().isGcmRegister()) {
                            startService(new Intent(mLoginActivity, RegistrationIntentService.class)
                                    .putExtra("callFrom", "gcmFromLogin"));
                        } else {
                            doLogin();
                        }
                    }
                } else {
                    openSettingDialog();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The login button follows the username box: empty text disables and greys it and also clears
     * the password, so a saved password never stays next to a cleared username.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (edUsername.getText().length() == 0) {
            edPassword.setText(null);
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_holo_light, null));
        } else {
            btnLogin.setEnabled(true);
            btnLogin.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        }
    }

    /**
     * Applies sUserLanguageCode to the app locale and stores it in the helper. Only en, es, ar, hi
     * and gu are kept; for example, "fr" goes to the default branch and becomes "en".
     */
    private void setUserMobileLanguage() {
        try {
            switch (sUserLanguageCode) {
                case "en":
                case "es":
                case "ar":
                case "hi":
                case "gu": {
                    //Language must be available in mobile
                    if (!Utilty.isLanguageAvailableInMobile(sUserLanguageCode)) {
                        sUserLanguageCode = "en";
                        makeToast(getString(R.string.selected_language_is_not_support_by_your_mobile));
                    }
                    LocalHelper localHelper = new LocalHelper();
                    localHelper.setLocal(mLoginActivity, sUserLanguageCode);
                    getHelper().setAppLanguage(sUserLanguageCode);
                }
                break;
                default: {
                    sUserLanguageCode = "en";
                    LocalHelper localHelper = new LocalHelper();
                    localHelper.setLocal(mLoginActivity, sUserLanguageCode);
                    getHelper().setAppLanguage(sUserLanguageCode);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's warning in a dialog that cannot be cancelled. The only way on is OK,
     * which opens MainActivity and closes this screen, so the warning always ends in the same
     * place as a login without one.
     */
    private void showExpiryDialog(String expireMsg) {
        try {
            AlertDialog.Builder builderExpire;
            builderExpire = new AlertDialog.Builder(mLoginActivity, R.style.MyDialogStyle);
            builderExpire.setCancelable(false);
            builderExpire.setTitle(getString(R.string.licence_warning));
            builderExpire.setIcon(R.drawable.alert_licence);
            builderExpire.setMessage(expireMsg);
            builderExpire.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openNewActivity(MainActivity.class);
                    finish();
                }
            });
            AlertDialog alertDialog = builderExpire.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared static screen tags with strings from this screen's resources. doLogin calls
     * it after setUserMobileLanguage, so any locale change made by that call is in place when
     * these strings are read.
     */
    public void setTag() {
        Constants.TAG_DASHBOARD = getString(R.string.DASHBOARD);
        Constants.TAG_LIVE_TRACKING = getString(R.string.LIVE_TRACKING);
        Constants.TAG_ALERT_REPORT = getString(R.string.ALERT);
        Constants.TAG_DASHBOARD_DETAIL = getString(R.string.VEHICLE_STATUS);
        Constants.TAG_TRAVEL_SUMMERY = getString(R.string.TRAVEL_SUMMARY);
        Constants.TAG_DAILY_TRAVEL_REPORT = getString(R.string.DAILY_TRAVEL_DETAIL);
        Constants.TAG_STOPPAGE_SUMMERY = getString(R.string.STOPPAGE_SUMMARY);
        Constants.TAG_GPS_DEVICE = getString(R.string.GPS_DEVICE);
        Constants.TAG_DISTANCE_SUMMARY = getString(R.string.DISTANCE_SUMMARY);
        Constants.TAG_SUPPORT = getString(R.string.SUPPORT);
        Constants.TAG_WEAPON_TRACKING = getString(R.string.WEAPON_TRACKING);
        Constants.TAG_RF_ID_REPORT = getString(R.string.RF_ID_REPORT);
        Constants.TAG_TEMPERTURE_REPORT = getString(R.string.TEMPERATURE_REPORT);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for the Calligraphy library so its custom fonts apply to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Rebuilds the shared map from screen id strings to screen labels. It is cleared first, so
     * entries from an earlier login with other rights do not remain.
     */
    private void setScreenHashMap() {
        Constants.ALL_SCREEN_IDS_HASHTABLE.clear();
        // The four named packages always get the same nine fixed entries, whatever rights the
        // server sent.
        switch (packageName) {
            case "com.taltator.fleetsecure.vts": {
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1258", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217", getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
            }
            break;
            case "com.taltator.aditi.vts": {
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217", getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
            }
            break;
            case "com.taltator.indiantrucker.vts": {
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217", getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
            }
            break;
            case "com.taltator.ambica.vts": {
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217", getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
            }
            break;
            // In the default case only one dashboard key is added: the first of four ids, in the
            // order listed, that appears in Constants.ALL_SCREEN_IDS. For example, rights
            // ["1694","1749"] add key "1694" only; if none of the four is present there is no
            // dashboard entry. This reads ALL_SCREEN_IDS, so it must run after doLogin has
            // assigned that list.
            default: {
                if (Constants.ALL_SCREEN_IDS.contains("1258")) {
                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1258", getString(R.string.DASHBOARD));
                } else if (Constants.ALL_SCREEN_IDS.contains("1694")) {
                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1694", getString(R.string.DASHBOARD));
                } else if (Constants.ALL_SCREEN_IDS.contains("1697")) {
                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                } else if (Constants.ALL_SCREEN_IDS.contains("1749")) {
                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1749", getString(R.string.DASHBOARD));
                }
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217", getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
            }
            break;
        }
    }

    /**
     * Sends the credentials held in sUserName and sPassword, with the stored push id and IMEI from
     * the helper, as an asynchronous call. The reply is handled in the callback, whose methods
     * Retrofit runs on the Android main thread, so they can touch views directly.
     */
    private void doLogin() {
        try {
            showProgressDialog(true);
            getRemote().doLogin("doLogin", sUserName, sPassword, getHelper().getGCMregID()
                    , getHelper().getIMEI(), "android", false)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            try {
                                // The progress dialog is closed before the reply is examined, so
                                // every path below leaves it hidden.
                                showProgressDialog(false);
                                ApiResult apiResult = response.body();
                                // A null body, for example from a non-success HTTP status, gets
                                // the generic server error toast.
                                if (apiResult != null) {
                                    if (apiResult.result.equals("SUCCESS")) {
                                        // The language from the reply is applied before setTag and
                                        // before any message is shown, so the labels use it.
                                        if (apiResult.lngCode != null) {
                                            sUserLanguageCode = apiResult.lngCode;
                                            setUserMobileLanguage();
                                        }
                                        setTag();
                                        // Only the first entry of data is read. A SUCCESS reply
                                        // with empty data does nothing more: the user stays on
                                        // this screen with no message.
                                        if (apiResult.data.size() > 0) {
                                            JSONObject object = new JSONObject(apiResult.data.get(0).toString());
                                            if (object.has("PRIVACYPOLICYURL")) {
                                                Constants.URL_PRIVACY_POLICY = object.getString("PRIVACYPOLICYURL");
                                            }
                                            // USERID, USERNAME, PORTINFO, STARTUPSCREEN and
                                            // USERGROUPID are required. If any is missing,
                                            // getString or getInt throws, and the outer catch
                                            // shows the "error" toast before any session is
                                            // created.
                                            String uId = object.getString("USERID");
                                            String Name = object.getString("USERNAME");
                                            String sPortInfo = object.getString("PORTINFO");
                                            getHelper().setPortInfo(sPortInfo);
                                            String startUpScreen = object.getString("STARTUPSCREEN");
                                            // An empty start screen leaves the stored start
                                            // position as it was.
                                            if (!startUpScreen.equalsIgnoreCase("")) {
                                                getHelper().setStartposition(startUpScreen);
                                            }
                                            // The log line is written only when no session existed
                                            // before this reply, meaning a fresh login and not an
                                            // automatic one from onCreate.
                                            if (!getHelper().checkLogin())
                                                MyDebug.appendLog("User Id : " + uId + " \nIMEI_NUMBER : " + getHelper().getIMEI());
                                            String userType = null;
                                            int resellerId = 0;
                                            // USERTYPE is optional, but when it is present
                                            // RESELLERID must also be present. Without it,
                                            // userType stays null and resellerId stays 0.
                                            if (object.has("USERTYPE")) {
                                                userType = object.getString("USERTYPE").toLowerCase();
                                                resellerId = object.getInt("RESELLERID");
                                            }
                                            int userGroupId = object.getInt("USERGROUPID");

                                            try {
                                                // The stored notifications are deleted when a
                                                // different user logs in. This comparison has to
                                                // happen before createLoginSession overwrites the
                                                // stored user id, or it would always see the new id.
                                                if (!uId.equals(getHelper().getUserId())) {
                                                    DatabaseHelper.getInstance(mLoginActivity).deleteAllNotification();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // The remembered entry uses the name returned by the
                                            // server, not the typed one, and the password
                                            // untrimmed, while the session below stores the
                                            // trimmed password.
                                            if (checkBoxRemember.isChecked()) {
                                                userDB.insertUserloginData(Name, edPassword.getText().toString());
                                            }
                                            getHelper().createLoginSession(uId, userGroupId, Name, userType, resellerId, edPassword.getText().toString().trim());
                                            ArrayList<String> alScreenIds = new ArrayList<>();
                                            // A SCREENINFO that is not a valid JSON array is only
                                            // printed. The ids read before the failure are kept,
                                            // and an absent field gives an empty rights list.
                                            if (object.has("SCREENINFO")) {
                                                screenInfo = object.getString("SCREENINFO");
                                                try {
                                                    JSONArray array = new JSONArray(screenInfo);
                                                    for (int i = 0; i < array.length(); i++) {
                                                        String iScreenId = array.get(i).toString();
                                                        alScreenIds.add(iScreenId);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The rights are stored both in the helper and in the
                                            // static list, and the list must be assigned before
                                            // setScreenHashMap reads it.
                                            getHelper().setScreenRights(alScreenIds);
                                            Constants.ALL_SCREEN_IDS = alScreenIds;
                                            setScreenHashMap();

                                            // A non-null message on success is treated as a
                                            // warning and goes through the dialog. The localized
                                            // text replaces it only when the language is not
                                            // English, the device supports that language and a
                                            // localized text exists.
                                            if (apiResult.message != null) {
                                                String wrngMsg = apiResult.message;
                                                if (!sUserLanguageCode.equals("en")) {
                                                    if (Utilty.isLanguageAvailableInMobile(sUserLanguageCode)) {
                                                        if (apiResult.lngMessage != null) {
                                                            wrngMsg = apiResult.lngMessage;
                                                        }
                                                    }
                                                }
                                                showExpiryDialog(wrngMsg);
                                            } else {
                                                openNewActivity(MainActivity.class);
                                                finish();
                                            }
                                        }
                                    } else {
                                        // On a non-SUCCESS result the same choice between the
                                        // plain and the localized message is made, and either way
                                        // the chosen text is shown as a long toast. Here the
                                        // language code is updated but not applied to the app
                                        // locale.
                                        String errorMsg = apiResult.message;
                                        if (apiResult.lngCode != null) {
                                            sUserLanguageCode = apiResult.lngCode;
                                        }
                                        if (!sUserLanguageCode.equals("en")) {
                                            if (Utilty.isLanguageAvailableInMobile(sUserLanguageCode)) {
                                                if (apiResult.lngMessage != null) {
                                                    errorMsg = apiResult.lngMessage;
                                                }
                                            }
                                            makeLongToast(errorMsg);
                                        } else {
                                            makeLongToast(errorMsg);
                                        }
                                    }
                                } else {
                                    makeToast(getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply, including missing JSON
                                // fields, ends in a generic "error" toast after the progress
                                // dialog has already been closed.
                                e.printStackTrace();
                                makeToast("error");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            showProgressDialog(false);
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
