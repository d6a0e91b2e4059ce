package com.taltator.flitrack.vts.widgets;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.LocalHelper;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.remote.MyRetrofit;
import com.taltator.flitrack.vts.remote.VtsService;

/**
 * This is the common class for all activities, with the methods that they use in many places,
 * as BaseFragment is for the fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private SessionHelper helper;
    private ImageHelper imgHelper;
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        helper = new SessionHelper(this);
        // The language picked in the settings holds on every screen, also after a restart.
        if (helper.getAppLanguage() != null) {
            new LocalHelper().setLocal(this, helper.getAppLanguage());
        }
        super.onCreate(savedInstanceState);
        progressDialog = new MyProgressDialog(this);
    }

    public SessionHelper getHelper() {
        return helper;
    }

    public ImageHelper getImgHelper() {
        if (imgHelper == null) {
            imgHelper = new ImageHelper(this);
        }
        return imgHelper;
    }

    public VtsService getRemote() {
        return MyRetrofit.getInstance(this).create(VtsService.class);
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void makeLongToast(String message) {
        Utilty.makeLongToast(this, message);
    }

    public boolean isInternetAvailable() {
        return InternetCheck.isNetworkAvailable(this);
    }

    public void openSettingDialog() {
        InternetCheck.openInternetDialog(this);
    }

    /**
     * show progress dialog
     *
     * @param display true if progress dialog need to be displayed otherwise false
     */
    public void showProgressDialog(boolean display) {
        try {
            if (display) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNewActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * Opens this app's page of the phone's settings, where the user can grant the permissions
     * that were refused.
     */
    public void openAllPermissions() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    public void bindToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    public void displayHomeButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * The home (up) button closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
