/*
 * Activation screen that turns an activation key into the server the app will use, then hands off
 * to LoginActivity. onCreate picks a layout and applies the device language. It then goes straight
 * to login when the install is already activated; otherwise it sets MyRetrofit's default URL and,
 * for one app variant, submits a fixed key by itself. A click reads the key, gets storage
 * permission if needed and runs callActivationUrlTask, which either starts GCM registration or
 * calls getToConnectStatus. A successful lookup stores the returned server URL in MyRetrofit's
 * static fields and in the helper, saves the server details and closes this screen.
 */
package com.taltator.flitrack.vts.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ChangeUi;
import com.taltator.flitrack.vts.extra.LocalHelper;
import com.taltator.flitrack.vts.extra.MyDebug;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.notification.RegistrationIntentService;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.remote.MyRetrofit;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.PasswordEditText;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activation extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Activation.class.getSimpleName();
    /**
     * Most recently created instance, set in onCreate and returned by getInstance; also used as
     * the Context in listeners and permission calls.
     */
    static Activation mActivation;
    /**
     * One-element array, which is why onRequestPermissionsResult inspects only index 0.
     */
    private String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PasswordEditText edActivationKey;
    private String packageName;
    /**
     * Shared by onCreate, onClick and the runnable in callActivationUrlTask, which reads the field
     * when it runs rather than a captured copy.
     */
    private String sActivationKey;
    /**
     * Used as the request code both for the storage permission request and for the Play Services
     * error dialog.
     */
    private static final int REQUEST_PERMISSION = 1;

    public static Activation getInstance() {
        return mActivation;
    }

    /**
     * Initialize the class Fields and Layout
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();
        if (packageName.equals("com.taltator.tcsgps.vts")) {
            setContentView(R.layout.activation_page_tcsgps);
        } else {
            setContentView(R.layout.activation_page);
        }

        mActivation = this;
        try {
            // Reads the device-wide locale from the system resources rather than this app's. Any
            // failure is only printed, so setup continues with the current language.
            Locale current = Resources.getSystem().getConfiguration().locale;
            String userMobileLang = current.getLanguage();
            new LocalHelper().setLocal(this, userMobileLang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before ChangeUi.changeLogo and Utilty.isIndianTruckerApp, both of which read the
        // package name back from the helper.
        getHelper().setPackageName(getPackageName());
        edActivationKey = (PasswordEditText) findViewById(R.id.edActivationKey);
        // When services are missing this only shows Google's error dialog, and setup continues
        // either way.
        checkGooglePlayServices();
        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        ViewGroup imgActivation = (ViewGroup) findViewById(R.id.imgActivation);
        Button btnActivate = (Button) findViewById(R.id.btnActive);
        btnActivate.setOnClickListener(this);
        ChangeUi.changeLogo(false, getHelper().getPackageName(), imgLogo, imgActivation, mActivation);
        if (isInternetAvailable()) {
            if (getHelper().isActivated()) {
                finish();
                openNewActivity(LoginActivity.class);
            } else {
                MyRetrofit.setDefaultUrl(mActivation);
                // For this variant the key is filled in and submitted at once, going straight to
                // getToConnectStatus without the permission check in onClick.
                if (Utilty.isIndianTruckerApp(getHelper().getPackageName())) {
                    sActivationKey = "indiantruckers";
                    edActivationKey.setText(sActivationKey);
                    getToConnectStatus(sActivationKey);
                }
            }
        } else {
            makeToast(getString(R.string.please_turn_on_internet));
            finish();
        }
    }

    /**
     * Check GooglePlayServices
     *
     * @return true if Google Play services are available
     */
    private boolean checkGooglePlayServices() {
        int checkGooglePlayServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            Dialog googleDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, REQUEST_PERMISSION, checkGooglePlayServices);
            googleDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Handle the clicks
     */
    @Override
    public void onClick(View view) {
        sActivationKey = edActivationKey.getText().toString().trim();
        // The key is trimmed first, so input of only spaces counts as empty. In that case the
        // app's launch activity is restarted with FLAG_ACTIVITY_CLEAR_TOP and a server name is
        // requested.
        if (sActivationKey.equals("")) {
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            makeToast(getString(R.string.please_enter_server_name));

        } else {
            // With the permission already held the lookup starts now; otherwise it resumes from
            // onRequestPermissionsResult once the permission is granted.
            if (Utilty.hasPermission(mActivation, permissionList)) {
                callActivationUrlTask();

            } else {
                ActivityCompat.requestPermissions(mActivation, permissionList, REQUEST_PERMISSION);
            }

        }
    }

    /**
     * Call this when all permission are granted to call next step
     */
    public void callActivationUrlTask() {
        try {
            // Posted to the UI thread because it hides the keyboard and shows dialogs, and this
            // public method can be entered from more than one place.
            runOnUiThread(new Runnable() {
                public void run() {
                    Utilty.hideKeyboard(mActivation, edActivationKey);
                    if (isInternetAvailable()) {
                        showProgressDialog(true);
                        // Until GCM registration is recorded, no lookup is made here. The
                        // registration service is started with a callFrom extra naming this
                        // screen, and the progress dialog shown above stays up.
                        if (!getHelper().isGcmRegister()) {
                            startService(new Intent(mActivation, RegistrationIntentService.class).putExtra("callFrom", "gcmFromActivation"));
                        } else {
                            getToConnectStatus(sActivationKey);
                        }
                    } else {
                        openSettingDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty grantResults, which fails the length check and
        // falls into the denial branches.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                callActivationUrlTask();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivation, permissionList[0])) {
                makeToast(getString(R.string.permission_application));
            } else {
                makeToast(getString(R.string.permission_application));
                openAllPermissions();
            }
        }


    }

    /**
     * Resolve the server details for the activation key using RestApi
     *
     * @param sActivationKey activation key entered by the user
     */
    private void getToConnectStatus(final String sActivationKey) {
        try {
            // Shown here too, so the auto-submit path from onCreate also gets a progress dialog;
            // both callbacks hide it.
            showProgressDialog(true);
            // The surrounding try/catch covers only building and enqueuing the call; the callbacks
            // run later, outside it.
            getRemote().getToConnectStatus("getToConnectStatus", sActivationKey).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    showProgressDialog(false);
                    Log.e(TAG, "" + response.body());
                    ApiResult apiResult = response.body();
                    // Retrofit gives a null body for a non-2xx response, which shows the generic
                    // server error rather than the invalid-name message.
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            // Only the first entry of data is read; its SERVERNAME, IPADDRESS and
                            // SERVERURL members describe the server for this key.
                            JsonObject object = apiResult.data.get(0);
                            String SERVERNAME = object.get("SERVERNAME").getAsString();
                            String IPADDRESS = object.get("IPADDRESS").getAsString();
                            // SERVERURL becomes the static base URL in MyRetrofit and is also
                            // saved through the helper, and the static retrofit field is reset
                            // right after so both change together.
                            MyRetrofit.BASE_URL = object.get("SERVERURL").getAsString();
                            getHelper().setBaseUrl(object.get("SERVERURL").getAsString());
                            MyRetrofit.retrofit = null;
                            // Saved under the trimmed key, e.g. a key of " abc " is stored as
                            // "abc".
                            getHelper().addServerDetail(sActivationKey.trim(), SERVERNAME, IPADDRESS);
                            openNewActivity(LoginActivity.class);
                            finish();
                            // Device details are logged only while the helper does not yet report
                            // the install as activated.
                            if (!getHelper().isActivated()) {
                                MyDebug.appendLog("Mobile Information  : \nAPI Level : " + Build.VERSION.SDK_INT + "\nModel : " + Build.MODEL + "\nBrand : " + Build.BRAND + "\nManufacturer : " + Build.MANUFACTURER);
                            }

                        } else {
                            // Any result other than exactly "SUCCESS" is shown as an invalid
                            // server name.
                            makeToast(getString(R.string.invalid_server_name));
                        }
                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }

                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // Network or conversion failures hide the progress dialog and show the same
                    // message as a null body.
                    showProgressDialog(false);
                    Log.e(TAG, "" + t.getMessage());
                    makeToast(getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
