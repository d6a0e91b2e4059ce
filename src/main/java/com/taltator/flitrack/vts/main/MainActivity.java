/*
 * Hosts the tracking app's main screen: a navigation drawer whose entries come from the user's
 * screen-rights ids, and a frame where dashboard, live-tracking and report fragments are swapped
 * in, while a few entries launch separate activities instead. The installed package name selects
 * the branding, the drawer array, the dashboard variant and the id-to-label map. On a fresh start
 * the drawer and first screen are built from rights already held in Constants; when opened from a
 * notification or restored from saved state, the login service is called first, and its returned
 * screen ids are stored before the map is rebuilt, the start screen opened and the drawer filled.
 * A 30-minute timer repeats the login as a licence check and logs the user out once the server
 * stops answering SUCCESS. setTag fills the Constants tags from the same string resources as the
 * drawer labels, which is what lets a label be passed straight into openFragmentByTag as a
 * fragment tag.
 */
package com.taltator.flitrack.vts.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DrawerAdapter;
import com.taltator.flitrack.vts.extra.ChangeUi;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.ContextURL;
import com.taltator.flitrack.vts.extra.LocalHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.fragments.AditiDashboard;
import com.taltator.flitrack.vts.fragments.AmbicaDashboard;
import com.taltator.flitrack.vts.fragments.Dashboard;
import com.taltator.flitrack.vts.fragments.DashboardDetail;
import com.taltator.flitrack.vts.fragments.GpsDeviceOverview;
import com.taltator.flitrack.vts.fragments.IndianDashboard;
import com.taltator.flitrack.vts.fragments.LiveTracking;
import com.taltator.flitrack.vts.fragments.MetroDashboard;
import com.taltator.flitrack.vts.fragments.SigvtsDashboard;
import com.taltator.flitrack.vts.fragments.WeaponTracking;
import com.taltator.flitrack.vts.models.DrawerItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.reports.DailyTravelReport;
import com.taltator.flitrack.vts.reports.RfIdReport;
import com.taltator.flitrack.vts.reports.StoppageSummaryReport;
import com.taltator.flitrack.vts.reports.SystemLogReport;
import com.taltator.flitrack.vts.reports.TicketSummaryReport;
import com.taltator.flitrack.vts.reports.TravelSummaryReport;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives two kinds of click: drawer list taps arrive in onItemClick, and the only View
 * registered with this listener, the logout text, arrives in onClick.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUEST_IMEI = 1;
    /**
     * Request code sent with the CALL_PHONE permission request made by the toll-free number's
     * click handler.
     */
    private static final int REQUEST_CALL = 2;

    /**
     * Static handle set in onCreate to the most recently created instance; getInstance returns
     * null until the first onCreate has run.
     */
    public static MainActivity mainActivity;
    public static MainActivity getInstance() {
        return mainActivity;
    }

    private FragmentManager fragmentManager;
    private Fragment fragment;
    private LinearLayout lvMain;
    /**
     * isDoubleTap stays true for 2000 ms after the first back press on an empty back stack;
     * isFromNotification comes from the launching intent's "openFromNotificationBar" extra.
     */
    private boolean isDoubleTap, isFromNotification;
    private ListView mDrawerListView;
    private ActionBar actionBar;
    private DrawerLayout mDrawerLayout;
    private DrawerAdapter adDrawer;
    private FrameLayout frameContainer;
    private TextView tvWelcome;
    /**
     * Holds the logout confirmation dialog so the logout response handler can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * screenName is the label of the first screen chosen by openScreen; it can be null when no
     * mapped screen matches the user's rights.
     */
    private String packageName, screenName;
    /**
     * Repeating licence-check timer; it is cancelled before any logout so no further checks fire.
     */
    private CountDownTimer timerSession;
    private Context mContext;
    private String sCustomerCareNumber;
    private Intent intentCall;
    /**
     * 1,800,000 ms is 30 minutes, the interval between licence checks.
     */
    private final static long TIME_INTERVAL_SESSION_EXPIRE = 1800000;
    /**
     * Defaults to English and is overwritten by the language code the server returns in
     * checkLicence.
     */
    private String sUserLanguageCode = "en";

    @BindView(R.id.layout_drawer)
    RelativeLayout layoutDrawer;
    @BindString(R.string.ALERT)
    String ALERT;
    @BindString(R.string.PRIVACY_POLICY)
    String PRIVACY_POLICY;
    @BindString(R.string.SETTINGS)
    String SETTINGS;
    @BindString(R.string.DEVICE_SETTINGS)
    String DEVICE_SETTINGS;
    @BindString(R.string.GPS_DEVICE)
    String GPS_DEVICE;
    @BindString(R.string.SYSTEM_LOG)
    String SYSTEM_LOG;
    @BindString(R.string.SUPPORT)
    String SUPPORT;
    @BindString(R.string.DISTANCE_SUMMARY)
    String DISTANCE_SUMMARY;
    @BindString(R.string.STOPPAGE_SUMMARY)
    String STOPPAGE_SUMMARY;
    @BindString(R.string.DAILY_TRAVEL_DETAIL)
    String DAILY_TRAVEL_DETAIL;
    @BindString(R.string.TRAVEL_SUMMARY)
    String TRAVEL_SUMMARY;
    @BindString(R.string.VEHICLE_STATUS)
    String VEHICLE_STATUS;
    @BindString(R.string.LIVE_TRACKING)
    String LIVE_TRACKING;
    @BindString(R.string.DASHBOARD)
    String DASHBOARD;
    @BindString(R.string.WEAPON_TRACKING)
    String WEAPON_TRACKING;
    @BindString(R.string.RF_ID_REPORT)
    String RF_ID_REPORT;
    @BindString(R.string.TEMPERATURE_REPORT)
    String TEMPERATURE_REPORT;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // The layout must be set before ButterKnife.bind and the findViewById calls, or the bound
        // views would be null.
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_main);
        Log.e("savedInstanceBundle", "" + savedInstanceBundle);
        ButterKnife.bind(this);
        // Published before anything else runs so other classes can reach this activity through
        // getInstance during setup.
        mainActivity = this;
        mContext = this;
        // The package name read from the helper drives every brand-specific branch in this class.
        packageName = getHelper().getPackageName();

        fragmentManager = getSupportFragmentManager();
        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        ChangeUi.changeLogo(true,packageName, imgLogo,null, this);

        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        tvWelcome = (TextView) findViewById(R.id.tv_welcome);
        lvMain = (LinearLayout) findViewById(R.id.lvMain);

        TextView txtLogout = (TextView) findViewById(R.id.txtLogout);
        // The logout label shows the logged-in user's name after the localized "log out" text.
        String userName = getString(R.string.log_out) + " " +  getHelper().getUserName();
        txtLogout.setText(userName);
        txtLogout.setOnClickListener(this);

        mDrawerListView = (ListView) findViewById(R.id.lvDrawer);
        adDrawer = new DrawerAdapter(MainActivity.this);
        mDrawerListView.setAdapter(adDrawer);

        TextView txttollfree = (TextView)findViewById(R.id.txttollfree);

        // The toll-free line is shown, and made clickable below, only for this one package.
        if (packageName.equals("com.taltator.trackindia.vts")) {
            txttollfree.setText(getString(R.string.toll_free)+" : "+"1800-555-0199");
            txttollfree.setVisibility(View.VISIBLE);
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        mToolbar.setTitleTextColor(Color.WHITE);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        if (packageName.equals("com.taltator.trackindia.vts")) {

            txttollfree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sCustomerCareNumber = "1800-555-0199";
                    intentCall = new Intent(Intent.ACTION_CALL);
                    intentCall.setData(Uri.parse("tel:" + sCustomerCareNumber));

                    // Without CALL_PHONE granted, the permission is requested with REQUEST_CALL
                    // and no call is placed during this click; with it granted, the dial intent
                    // starts straight away.
                    if (ActivityCompat.checkSelfPermission(mContext,
                            android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{android.Manifest.permission.CALL_PHONE},
                                REQUEST_CALL);
                    } else {
                        startActivity(intentCall);
                    }
                }
            });
        }

        // Both string ids are the accessibility descriptions for opening and closing the drawer.
        final ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                hideKeyboard();
                // The main content slides along with the drawer: with a 300 px drawer list and
                // slideOffset 0.5, lvMain moves 150 px to the right, and it returns to 0 when the
                // drawer closes.
                float moveFactor = mDrawerListView.getWidth() * slideOffset;
                lvMain.setTranslationX(moveFactor);
            }
        };

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        mActionBarDrawerToggle.syncState();
        mDrawerListView.setOnItemClickListener(MainActivity.this);

        isFromNotification = getIntent().getBooleanExtra("openFromNotificationBar", false);

        // The licence timer starts in both branches below, including the one that may finish the
        // activity.
        checkSession();
        // A fresh launch trusts the screen rights already in Constants; a notification launch or a
        // recreated activity (for example after changeLanguage) fetches them again through
        // doLogin.
        if (!isFromNotification && savedInstanceBundle == null) {
            setUpDrawerData();
            openScreen();
        } else {
            if (isInternetAvailable()) {
                doLogin();
            } else {
                makeToast(getString(R.string.no_internet));
                // With no network the rights cannot be reloaded, so the activity closes after the
                // toast.
                finish();
            }
        }

        if (packageName.equals("com.taltator.trackin.vts")) {
            // Layout params are in pixels, so the logo is 100 px high on every screen density.
            imgLogo.getLayoutParams().height = 100;
            imgLogo.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.ActionBar));
        }

        if (packageName.equals("com.taltator.eyetrack.vts") || packageName.equalsIgnoreCase("com.taltator.jiogps.vts")) {
            layoutDrawer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Copies the localized labels into the Constants tags, so each tag equals the drawer label of
     * the same screen; this runs from doLogin after a login response.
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

    private void setScreenHashMap() {
        // Cleared first so that ids from an earlier user or brand do not linger in the shared map.
        Constants.ALL_SCREEN_IDS_HASHTABLE.clear();

        // The four branded packages map a fixed id set regardless of rights; filtering against
        // ALL_SCREEN_IDS happens later, in openScreen and getStringRightsLabel.
        switch (packageName){

            case "com.taltator.fleetsecure.vts":
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1258", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217",getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
                break;

            case "com.taltator.aditi.vts":
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217",getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
                break;

            case "com.taltator.indiantrucker.vts":
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217",getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
                break;

            case "com.taltator.ambica.vts":
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217",getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
                break;

            // Dashboard ids are checked in the order 1258, 1694, 1697, 1749; a user holding both
            // 1697 and 1749 gets only 1697 mapped, and a user holding none of them gets no
            // Dashboard entry at all.
            default:

                // map whichever dashboard screen id the user has rights to
                if (Constants.ALL_SCREEN_IDS.contains("1258")){

                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1258", getString(R.string.DASHBOARD));
                } else if(Constants.ALL_SCREEN_IDS.contains("1694")){

                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1694", getString(R.string.DASHBOARD));
                }else if(Constants.ALL_SCREEN_IDS.contains("1697")){

                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1697", getString(R.string.DASHBOARD));
                }else if(Constants.ALL_SCREEN_IDS.contains("1749")){

                    Constants.ALL_SCREEN_IDS_HASHTABLE.put("1749", getString(R.string.DASHBOARD));
                }

                // These ids are mapped for every user; an id the user lacks stays in the map but
                // is skipped where rights are checked.
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1475", getString(R.string.LIVE_TRACKING));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1243", getString(R.string.VEHICLE_STATUS));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1228", getString(R.string.TRAVEL_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1279", getString(R.string.DAILY_TRAVEL_DETAIL));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1217",getString(R.string.STOPPAGE_SUMMARY));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1212", getString(R.string.ALERT));
                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1611", getString(R.string.TEMPERATURE_REPORT));

                Constants.ALL_SCREEN_IDS_HASHTABLE.put("1780", getString(R.string.GPS_DEVICE));
                break;
        }
    }

    /**
     * Picks and shows the first screen. Three package cases show a fixed fragment with no tag and
     * no back stack; every other package resolves a screen label from the rights map.
     */
    public void openScreen() {

        if (packageName.equals(ContextURL.RETAIL)) {
            fragment = new LiveTracking();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

        } else if (packageName.equalsIgnoreCase("com.taltator.weapon.vts")) {
            fragment = new WeaponTracking();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else if (packageName.contains("findme")) {
            fragment = new LiveTracking();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
            Set<String> keys = Constants.ALL_SCREEN_IDS_HASHTABLE.keySet();

            // The user's saved start-up screen id wins when the user still holds that right; if
            // the id is held but absent from the map, get returns null and the welcome background
            // is shown.
            if(Constants.ALL_SCREEN_IDS.contains(""+getHelper().getStartUpPosition())){
                screenName = Constants.ALL_SCREEN_IDS_HASHTABLE.get("" + getHelper().getStartUpPosition());
            } else {
                // Otherwise the first key, in the map's own iteration order, that the user holds
                // decides the screen; that order is not necessarily the order of the put calls.
                for(String key: keys) {
                    if(Constants.ALL_SCREEN_IDS.contains(key)){
                        screenName = Constants.ALL_SCREEN_IDS_HASHTABLE.get(key);
                        break;
                    }
                }
            }

            // With no usable screen the frame shows a background image and the welcome text
            // instead of a fragment.
            if (screenName == null) {
                frameContainer.setBackgroundResource(R.drawable.background);
                tvWelcome.setVisibility(View.VISIBLE);
            } else {
                // The temperature report opens as a vehicle-status fragment, with a bundle
                // flagging temperature mode and a "TOTAL" status filter.
                if (screenName.equals(TEMPERATURE_REPORT)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isTempReport", true);
                   bundle.putString("status", "TOTAL");
                    openFragmentByTag(Constants.TAG_TEMPERTURE_REPORT, bundle, true);
                } else {
                    // Not added to the back stack, so this first screen is the root and pressing
                    // back on it goes to the double-tap exit check.
                    openFragmentByTag(screenName,null, false);
                }
            }
        }
    }

    // re-checks the login periodically while the activity is alive
    private void checkSession() {
        // millisInFuture is the current epoch time in ms, a countdown far longer than any session,
        // so in practice the timer only ever ticks every 30 minutes and never reaches onFinish.
        timerSession = new CountDownTimer(System.currentTimeMillis(), TIME_INTERVAL_SESSION_EXPIRE){
            @Override
            public void onTick(long millisUntilFinished){
                // Ticks while offline are skipped rather than queued; the next check comes a full
                // interval later.
                if (isInternetAvailable()) {
                    checkLicence();
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Repeats the login request with the stored credentials and the final flag set to true, and
     * reads only the result, message and language fields; on a non-SUCCESS answer the user is
     * shown the reason and logged out.
     */
    private void checkLicence() {
        try {
            getRemote().doLogin("doLogin",  getHelper().getUserName(),  getHelper().getUerPassword(), getHelper().getGCMregID(), getHelper().getIMEI(), "android", true)
                                .enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

                    try{
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            // A SUCCESS answer needs no action; only a rejection leads to the
                            // toast and logout below.
                            if (!apiResult.result.equals("SUCCESS")) {

                                String errorMsg = apiResult.message;
                                if(apiResult.lngCode != null){
                                    sUserLanguageCode = apiResult.lngCode;
                                }

                                // With lngCode "hi" the localized message replaces the English one
                                // when present, but if that language is not available on the
                                // device no toast appears; with "en" the plain message is shown.
                                // The logout below runs in all of these cases.
                                if (!sUserLanguageCode.equals("en")) {
                                    if (Utilty.isLanguageAvailableInMobile(sUserLanguageCode)) {
                                        if (apiResult.lngMessage != null) {
                                            errorMsg = apiResult.lngMessage;
                                        }
                                        makeLongToast(errorMsg);
                                    }
                                } else {
                                    makeLongToast(errorMsg);
                                }

                                if(timerSession != null) {
                                    // Cancelled first so the timer cannot fire another check while
                                    // logout is in progress.
                                    timerSession.cancel();
                                }

                                if(isInternetAvailable()) {
                                    callLogout();
                                } else {
                                    // Offline, the server logout cannot be sent, so the stored
                                    // user details are cleared locally and the login screen is
                                    // opened.
                                    getHelper().cleareUserDetail();
                                    openNewActivity(LoginActivity.class);
                                }
                            }
                        } else {
                            // A response without a parsable body, such as an HTTP error, only gets
                            // a toast; the session stays as it is.
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    } catch(Exception e){
                        // Any exception in handling, for example a null result field, is reported
                        // with a generic "error" toast.
                        e.printStackTrace();
                        makeToast("error");
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // A network failure leaves the session untouched; the next tick tries again.
                    makeToast(getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        // Called on every drawer slide step; when nothing has focus there is no window token to
        // use, so nothing happens.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Passing true hides the action bar and false shows it; onBackPressed passes false so the bar
     * always comes back.
     */
    public void hideActionBar(boolean isDisplay) {
        if (isDisplay) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    /**
     * Builds the default drawer labels: mapped screens the user holds, in map iteration order,
     * then Distance Summary if the user holds 1228, then Settings and Privacy Policy. For rights
     * ["1475","1228"] that gives five entries: Live Tracking and Travel Summary in map order, then
     * Distance Summary, Settings and Privacy Policy.
     */
    public String[] getStringRightsLabel() {
        ArrayList<String> alScreenNames = new ArrayList<>();

        try{
            Set<String> keys = Constants.ALL_SCREEN_IDS_HASHTABLE.keySet();
            for(String key: keys) {
                if(Constants.ALL_SCREEN_IDS.contains(key)){
                    alScreenNames.add(Constants.ALL_SCREEN_IDS_HASHTABLE.get(key));
                }
            }

            // Distance Summary has no id of its own and rides on the travel-summary right 1228.
            if (Constants.ALL_SCREEN_IDS.contains("1228")) {
                alScreenNames.add(getString(R.string.DISTANCE_SUMMARY));
            }

            // Settings and Privacy Policy are appended for every user, whatever their rights.
            alScreenNames.add(getString(R.string.SETTINGS));
            alScreenNames.add(getString(R.string.PRIVACY_POLICY));
        }catch(Exception e){
            e.printStackTrace();
        }

        // If an exception stops the loop partway, the labels gathered so far are still returned.
        return alScreenNames.toArray(new String[alScreenNames.size()]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isInternetAvailable()) {
            // The retail drawer is matched by position: 0 shows live tracking with a fresh
            // tracking token and a back-stack entry, 1 opens the alert report activity, and any
            // other position does nothing.
            if (packageName.equals(ContextURL.RETAIL)) {
                switch (position) {
                    case 0:
                        getHelper().removeTrackingToken();
                        fragment = new LiveTracking();
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, Constants.TAG_LIVE_TRACKING).addToBackStack(null).commit();
                        break;
                    case 1:
                        openNewActivity(AlertReport.class);
                        break;

                    default:
                        break;
                }
            } else {

                // Other packages are matched by the tapped label's text, so the drawer strings
                // must equal the bound @BindString values.
                String sName = adDrawer.getItem(position);

                if (sName.equals(DASHBOARD)) {
                    openFragmentByTag(Constants.TAG_DASHBOARD, null, true);
                } else if (sName.equals(LIVE_TRACKING)) {
                    openFragmentByTag(Constants.TAG_LIVE_TRACKING, null, true);
                } else if (sName.equals(VEHICLE_STATUS)) {
                    openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, null, true);
                } else if (sName.equals(TRAVEL_SUMMARY)) {
                    openFragmentByTag(Constants.TAG_TRAVEL_SUMMERY, null, true);
                } else if (sName.equals(DAILY_TRAVEL_DETAIL)) {
                    openFragmentByTag(Constants.TAG_DAILY_TRAVEL_REPORT, null, true);
                } else if (sName.equals(STOPPAGE_SUMMARY)) {
                    openFragmentByTag(Constants.TAG_STOPPAGE_SUMMERY, null, true);
                } else if (sName.equals(DISTANCE_SUMMARY)){
                    openFragmentByTag(Constants.TAG_DISTANCE_SUMMARY, null, true);
                } else if (sName.equals(ALERT)) {
                    // Alerts open as a separate activity rather than a fragment in the frame.
                    openNewActivity(AlertReport.class);
                } else if (sName.equals(SUPPORT)) {
                    // The Support label opens the ticket summary fragment.
                    openFragmentByTag(Constants.TAG_TICKET_SUMMARY, null, true);
                } else if (sName.equals(SYSTEM_LOG)) {
                    openFragmentByTag(Constants.TAG_SYSTEM_LOG, null, true);
                }else if (sName.equals(GPS_DEVICE)) {
                    openFragmentByTag(Constants.TAG_GPS_DEVICE, null, true);
                } else if (sName.equals(SETTINGS)) {
                    startActivity(new Intent(mContext, SettingActivity.class));
                } else if (sName.equals(DEVICE_SETTINGS)) {

                    startActivity(new Intent(mContext, UserConfigureSettings.class));
                }else if (sName.equals(PRIVACY_POLICY)){
                    startActivity(new Intent(mContext, PrivacyPolicy.class));

                } else if (sName.equals(WEAPON_TRACKING)){
                    // Weapon tracking and RF-ID are placed without a tag or back stack, so
                    // findFragmentByTag cannot find them and back does not return to the previous
                    // screen.
                    fragment = new WeaponTracking();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }else if (sName.equals(RF_ID_REPORT)){
                    fragment = new RfIdReport();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }else if (sName.equals(TEMPERATURE_REPORT)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isTempReport", true);
                    bundle.putString("status", "TOTAL");
                    openFragmentByTag(Constants.TAG_TEMPERTURE_REPORT, bundle, true);
                }
            }
        }

        // Runs whether or not anything opened, so the subtitle left by the previous screen is
        // always cleared.
        if (actionBar.getSubtitle() != null) actionBar.setSubtitle(null);
        mDrawerLayout.closeDrawers();
    }

    /**
     * Removes the live-tracking fragment only while it is visible; an attached but hidden instance
     * is left in place.
     */
    public void removeLiveTrackingFragment() {

        try{
            Fragment oldFragment = fragmentManager.findFragmentByTag(Constants.TAG_LIVE_TRACKING);
            if (oldFragment != null && oldFragment.isVisible()) {
                fragmentManager.beginTransaction().remove(oldFragment).commit();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // With no network the tap is ignored without any message.
        if (isInternetAvailable()) {
            logoutDialog();
        }
    }

    /**
     * Asks for confirmation; Yes sends the server logout when online, No only closes the dialog.
     */
    public void logoutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            builder.setTitle(getString(R.string.log_out));
            builder.setMessage(getString(R.string.are_you_sure_want_to_log_out));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(isInternetAvailable()) {
                        callLogout();
                    } else {
                        makeToast(getString(R.string.no_internet));
                    }
                    return;
                }
            });

            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    return;
                }
            });

            // Kept in the dialog field so a successful logout response can dismiss it.
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

        // Shows the action bar again before anything else, in case the current screen hid it.
        hideActionBar(false);
        try{
            // An open drawer takes the first back press and the screen stays as it is.
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                actionBar.setSubtitle(null);
                // Screens added with a back-stack entry are popped by the default handling.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    super.onBackPressed();
                } else {
                    // On the root screen, a first press arms isDoubleTap and shows a hint; a
                    // second press within 2000 ms, say at 1500 ms, exits, while one at 2500 ms
                    // only re-arms it.
                    if (isDoubleTap) {
                        super.onBackPressed();
                    } else {
                        isDoubleTap = true;
                        Toast.makeText(this, getString(R.string.back_again_exit), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDoubleTap = false;
                            }
                        }, 2000L);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the screen for a tag inside frame_container. If that screen is already visible it is
     * refreshed in place; otherwise any old instance is removed and a new one is built for the
     * tag, or an activity is started for distance summary and alerts.
     */
    public void openFragmentByTag(String tag, Bundle bundle, boolean isAddToBackStack) {

        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);

        // The same screen tapped again while on view: live tracking and vehicle status get
        // brand-new instances, while the other screens are refreshed instead.
        if (oldFragment != null && oldFragment.isVisible()) {
            if (tag.equals(Constants.TAG_LIVE_TRACKING)) {
                // The tracking token is cleared before a new live-tracking view starts.
                getHelper().removeTrackingToken();
            }
            if (tag.equals(Constants.TAG_DASHBOARD_DETAIL)) {
                fragment = new DashboardDetail();
                // Here the bundle is not passed on, so a reopened vehicle-status screen starts
                // without arguments.
                if (isAddToBackStack) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).addToBackStack(null).commit();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).commit();
                }
            } else if (tag.equals(Constants.TAG_LIVE_TRACKING)) {
                fragment = new LiveTracking();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                // A refreshed live-tracking screen never gets a back-stack entry, whatever
                // isAddToBackStack says.
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).commit();
            } else {
                // Detaching and re-attaching the same instance destroys and rebuilds its view,
                // which reloads its content while keeping its arguments.
                fragmentManager.beginTransaction().detach(oldFragment).attach(oldFragment).commit();
            }
        } else {

            // An instance that is added but not visible is removed first so the replace below does
            // not leave two fragments with the same tag.
            if (oldFragment != null && oldFragment.isAdded()) {
                fragmentManager.beginTransaction().remove(oldFragment).commit();
            }
            // The dashboard class depends on the package; two packages share the Aditi dashboard,
            // and all unlisted ones get the generic Dashboard.
            if (tag.equals(Constants.TAG_DASHBOARD)) {
                switch (packageName){
                    case "com.taltator.fleetsecure.vts":
                        fragment = new MetroDashboard();
                        break;
                    case "com.taltator.aditi.vts":
                        fragment = new AditiDashboard();
                        break;
                    case "com.taltator.indiantrucker.vts":
                        fragment = new IndianDashboard();
                        break;
                    case "com.taltator.ambica.vts":
                        fragment = new AmbicaDashboard();
                        break;
                    case "com.taltator.sigvtsngt.vts":
                        fragment = new SigvtsDashboard();
                        break;
                    case "com.taltator.uctracking.vts":
                        fragment = new AditiDashboard();
                        break;
                    default:
                        fragment = new Dashboard();
                        break;
                }
            } else if (tag.equals(Constants.TAG_LIVE_TRACKING)) {
                getHelper().removeTrackingToken();
                fragment = new LiveTracking();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
            } else if (tag.equals(Constants.TAG_DASHBOARD_DETAIL)) {
                fragment = new DashboardDetail();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
            } else if (tag.equals(Constants.TAG_TRAVEL_SUMMERY)) {
                fragment = new TravelSummaryReport();
            } else if (tag.equals(Constants.TAG_DAILY_TRAVEL_REPORT)) {
                fragment = new DailyTravelReport();
            } else if (tag.equals(Constants.TAG_STOPPAGE_SUMMERY)) {
                fragment = new StoppageSummaryReport();
            }else if (tag.equals(Constants.TAG_WEAPON_TRACKING)) {
                fragment = new WeaponTracking();
            }
            else if (tag.equals(Constants.TAG_SYSTEM_LOG)) {
                fragment = new SystemLogReport();
            }
            else if (tag.equals(Constants.TAG_DISTANCE_SUMMARY)) {
                // Distance summary and alerts are activities, so the method returns before the
                // fragment transaction and without closing the drawer here.
                openNewActivity(DistanceSummary.class);
                return;
            }
            else if (tag.equals(Constants.TAG_ALERT_REPORT)) {
                openNewActivity(AlertReport.class);
                return;
            }
            else if (tag.equals(Constants.TAG_TICKET_SUMMARY)) {
                fragment = new TicketSummaryReport();
            }else if (tag.equals(Constants.TAG_RF_ID_REPORT)) {
                fragment = new RfIdReport();
            }
            else if (tag.equals(Constants.TAG_GPS_DEVICE)) {
                fragment = new GpsDeviceOverview();
            }
            else if (tag.equals(Constants.TAG_TEMPERTURE_REPORT)) {
                // temperature report is shown through the vehicle status screen
                fragment = new DashboardDetail();

                // The temperature bundle ("isTempReport" true, "status" "TOTAL") reaches the
                // vehicle-status fragment through these arguments.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
            }

            // With a back-stack entry, back returns to the previous screen; without one the new
            // screen becomes the root.
            if (isAddToBackStack) {
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).addToBackStack(null).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).commit();
            }
        }
        mDrawerLayout.closeDrawers();
    }

    public void changeLanguage() {
        // recreate restarts the activity with a saved-state bundle, so onCreate takes the doLogin
        // branch and reloads rights and labels in the new language.
        recreate();
    }

    /**
     * Chooses the drawer entries: fixed string arrays for four packages, with tracknovate users in
     * group 100 getting their own array, and labels built from screen rights for every other
     * package.
     */
    private void setUpDrawerData() {
        String[] drawerLabel;
        switch (packageName) {
            case "com.taltator.findme.vts":
                drawerLabel = getResources().getStringArray(R.array.drawer_findme);
                break;
            case "com.taltator.gpsdeskretail.vts":
                drawerLabel = getResources().getStringArray(R.array.drawer_gps_desk_retail);
                break;
            case "com.taltator.weapon.vts":
                drawerLabel = getResources().getStringArray(R.array.drawer_weapon);
                break;
            case "com.taltator.tracknovate.vts":
                if (getHelper().getUserGroupId() == 100) {
                    drawerLabel = getResources().getStringArray(R.array.drawer_vender_special_group);
                }else {
                    drawerLabel = getResources().getStringArray(R.array.drawer_default);
                }
                break;
            default:
                // Builds the default list from the current rights map, so setScreenHashMap must
                // already have run for it to match the user's rights.
                drawerLabel = getStringRightsLabel();
                addDrawerData(drawerLabel);
        }
        addDrawerData(drawerLabel);
    }

    /**
     * Wraps each label with its icon and hands the whole list to the drawer adapter.
     */
    public void addDrawerData(String[] data) {
        ArrayList<DrawerItem> alDrawerData = new ArrayList<>();
        for (String aData : data) {
            alDrawerData.add(new DrawerItem(aData, getDrawerIcon(aData)));
        }
        adDrawer.addDrawerData(alDrawerData);
    }

    /**
     * Maps a drawer label to its icon by exact text match; any label not listed, such as one from
     * a fixed array, gets the dashboard icon.
     */
    private int getDrawerIcon(String labelDrawer) {
        int i;
        if (labelDrawer.equals(DASHBOARD)) {
            i = R.drawable.dashboard;
        } else if (labelDrawer.equals(LIVE_TRACKING)) {
            i = R.drawable.live_tracking;
        } else if (labelDrawer.equals(VEHICLE_STATUS)) {
            i = R.drawable.status;
        } else if (labelDrawer.equals(TRAVEL_SUMMARY)) {
            i = R.drawable.travel_summary;
        } else if (labelDrawer.equals(DAILY_TRAVEL_DETAIL)) {
            i = R.drawable.daily_travel_detail;
        } else if (labelDrawer.equals(STOPPAGE_SUMMARY)) {
            i = R.drawable.stopage_summary;
        } else if (labelDrawer.equals(ALERT)) {
            i = R.drawable.drawer_alert;
        } else if (labelDrawer.equals(DISTANCE_SUMMARY)) {
            i = R.drawable.distance_summary;
        }else if (labelDrawer.equals(SUPPORT)) {
            i = R.drawable.support;
        }else if (labelDrawer.equals(GPS_DEVICE)) {
            i = R.drawable.gps_device;
        } else if (labelDrawer.equals(SYSTEM_LOG)) {
            i = R.drawable.system_log;
        } else if (labelDrawer.equals(SETTINGS)) {
            i = R.drawable.setting_drawer;
        } else if (labelDrawer.equals(DEVICE_SETTINGS)) {
            i = R.drawable.device_config;
        } else if(labelDrawer.equals(PRIVACY_POLICY)){
            i = R.drawable.privacy_policy;
        }
        else if(labelDrawer.equals(WEAPON_TRACKING)){
            i = R.drawable.live_tracking;
        }
        else if(labelDrawer.equals(RF_ID_REPORT)){
            i = R.drawable.report;
        }
        else if(labelDrawer.equals(TEMPERATURE_REPORT)){
            i = R.drawable.temprature_report;
        }
        else {
            i = R.drawable.dashboard;
        }
        return i;
    }

    /**
     * Sends the logout request for this device; on SUCCESS it clears local user data, stops the
     * licence timer, restores the device's system language and replaces this activity with the
     * login screen.
     */
    private void callLogout() {
        try {
            // The progress dialog is turned off in both callbacks so it never stays on screen.
            showProgressDialog(true);
            getRemote().doLogout("doLogout",getHelper().getIMEI(), "VTS").enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    showProgressDialog(false);
                    Log.e("Logout", "" +  String.valueOf(response.body()));
                    try{
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {

                                // Closes the confirmation dialog if logout was started from it.
                                if (dialog != null) dialog.dismiss();
                                getHelper().cleareUserDetail();

                                try {
                                    if(timerSession != null) timerSession.cancel();

                                    // The app locale is reset to the phone's own language so the
                                    // login screen no longer uses the logged-out user's language.
                                    Locale current = Resources.getSystem().getConfiguration().locale;
                                    String userMobileLang = current.getLanguage();
                                    LocalHelper localHelper = new LocalHelper();
                                    localHelper.setLocal(mContext, userMobileLang);
                                } catch(Exception e){
                                    e.printStackTrace();
                                }

                                // Finishing first means back from the login screen cannot return
                                // to this screen.
                                finish();
                                Intent iLogin = new Intent(mContext, LoginActivity.class);
                                startActivity(iLogin);
                            } else {
                                // A non-SUCCESS answer keeps the user logged in and only asks them
                                // to retry.
                                makeToast(getString(R.string.try_again));
                            }
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // A network failure leaves the user logged in.
                    showProgressDialog(false);
                    makeToast(getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with the stored credentials to reload screen rights. A SUCCESS with an empty
     * data list means the account has no data, so the user is logged out; otherwise the first data
     * entry provides the screen ids that drive the map, the start screen and the drawer.
     */
    private void doLogin() {
        getRemote().doLogin("doLogin",  getHelper().getUserName(),  getHelper().getUerPassword(), getHelper().getGCMregID(), getHelper().getIMEI(), "android", false)
                            .enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try{
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        // Only SUCCESS with zero data rows logs out here; the steps below still
                        // run after this block.
                        if (apiResult.result.equals("SUCCESS") && apiResult.data.size() == 0) {

                            String errorMsg = apiResult.message;
                            makeLongToast(errorMsg);

                            if(isInternetAvailable()) {
                                callLogout();
                            }
                        }

                        // Tags are refreshed from the current locale before screens are opened,
                        // which keeps them equal to the labels after a language change.
                        setTag();
                        if (apiResult.data.size() > 0) {
                            // Only the first data element is read; its string form is parsed as a
                            // JSON object.
                            JSONObject object = new JSONObject(apiResult.data.get(0).toString());

                            ArrayList<String> alScreenIds = new ArrayList<>();

                            // SCREENINFO is a JSON array in string form; each entry becomes a
                            // string id, for example [1475,1228] gives "1475" and "1228". If
                            // parsing fails partway, the ids read so far are kept.
                            if (object.has("SCREENINFO")) {
                                String screenInfo = object.getString("SCREENINFO");
                                try{
                                    JSONArray array = new JSONArray(screenInfo);
                                    for( int i = 0; i < array.length(); i++) {
                                        String iScreenId = array.get(i).toString();
                                        alScreenIds.add(iScreenId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Saved through the helper and published in Constants, where
                            // setScreenHashMap, openScreen and getStringRightsLabel read them.
                            getHelper().setScreenRights(alScreenIds);
                            Constants.ALL_SCREEN_IDS = alScreenIds;
                            // The map must be built before openScreen and setUpDrawerData, because
                            // both read it.
                            setScreenHashMap();
                            openScreen();
                            setUpDrawerData();
                        }
                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    makeToast("error");
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // A network failure leaves the frame and the drawer empty apart from the toast.
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }
}
