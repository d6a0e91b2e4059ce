/*
 * Shows status counts plus an alert count as tiles, with a logo that ChangeUi sets from the
 * helper's package name. onAttach keeps the activity as mContext. onCreateView binds the views,
 * listeners and refresh colours, then setScreenRights drops any listener whose screen id the user
 * lacks. onResume and swipe-refresh call getDashboardData, which hides the count labels, shows a
 * progress dialog and enqueues the request; a SUCCESS reply fills the val fields, and
 * setDashboardData shows the labels again with the new text. onClick checks the stored count
 * through isValueNotEqualsZero before asking MainActivity to open the detail fragment with a
 * status bundle.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ChangeUi;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SigvtsDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView txtRunning, txtIdle, txtStop, txtNoData,
            txtInactive, txtTotal, txtDasAlert, lblAlert;
    private ViewGroup rlTotal, rlRunning, rlIdle, rlInactive, rlNodata, rlStop;
    private RelativeLayout imgAlert;

    /**
     * The last counts received, each starting at "0". onClick tests these fields, not the label
     * text, for every tile except the alert. They keep their old values when a reply's data list
     * is empty.
     */
    private String valStop = "0", valRunning = "0", valInActive = "0",
            valIdle = "0",
            valNoData = "0", valTotal = "0", valAlert = "0";

    private SwipeRefreshLayout swipeRefresh;


    @Override
    public void onAttach(Context context) {
        // The context is stored before super.onAttach runs. The cast assumes the host is a
        // FragmentActivity and throws ClassCastException if it is not.
        mContext = (FragmentActivity)context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lay_dashboard_sigvtsngt, container, false);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.DASHBOARD);
            }
        }

        // The views are looked up whether or not there is a network now, so a resume that finds
        // one can load the counts.
        String packageName = getHelper().getPackageName();
        ViewGroup img_bg = (ViewGroup) rootView.findViewById(R.id.img_bg);
        imgAlert = (RelativeLayout) rootView.findViewById(R.id.imgAlert);
        txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
        txtRunning = (TextView) rootView.findViewById(R.id.txtRunning);
        txtIdle = (TextView) rootView.findViewById(R.id.txtIdle);
        txtInactive = (TextView) rootView.findViewById(R.id.txtInactive);
        txtNoData = (TextView) rootView.findViewById(R.id.txtNodata);
        txtStop = (TextView) rootView.findViewById(R.id.txtStop);
        txtDasAlert = (TextView) rootView.findViewById(R.id.txtDasAlert);
        lblAlert = (TextView) rootView.findViewById(R.id.lblAlert);
        rlTotal = (ViewGroup) rootView.findViewById(R.id.rl_Total);
        rlRunning = (ViewGroup) rootView.findViewById(R.id.rl_running);
        rlStop = (ViewGroup) rootView.findViewById(R.id.rl_stop);
        rlInactive = (ViewGroup) rootView.findViewById(R.id.rl_inactive);
        rlIdle = (ViewGroup) rootView.findViewById(R.id.rl_idle);
        rlNodata = (ViewGroup) rootView.findViewById(R.id.rl_nodata);

        // Every tile and the alert button share this fragment's onClick, which switches on the
        // view id.
        rlTotal.setOnClickListener(this);
        rlRunning.setOnClickListener(this);
        rlIdle.setOnClickListener(this);
        rlInactive.setOnClickListener(this);
        rlNodata.setOnClickListener(this);
        rlStop.setOnClickListener(this);
        imgAlert.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        // This must follow the listener setup above, because it only clears listeners. The tile
        // rights and the alert rights depend on separate screen ids, "1243" and "1212", so either
        // can be missing without the other.
        setScreenRights();
        // The first argument is false and only the background group img_bg is passed; the logo
        // choice depends on the helper's package name.
        ChangeUi.changeLogo(false, packageName, null, img_bg, getActivity());


        return rootView;
    }

    // Tiles and the alert button only react when the user has rights to their screens
    public void setScreenRights() {
        if (!Constants.ALL_SCREEN_IDS.contains("1243")) {
            rlTotal.setOnClickListener(null);
            rlRunning.setOnClickListener(null);
            rlIdle.setOnClickListener(null);
            rlInactive.setOnClickListener(null);
            rlNodata.setOnClickListener(null);
            rlStop.setOnClickListener(null);
        }
        if (!Constants.ALL_SCREEN_IDS.contains("1212")) {
            imgAlert.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The two ids share one branch. Unlike the tiles, this test reads the alert label's
            // trimmed text, so a label still showing "0" blocks opening the AlertReport activity.
            case R.id.imgAlert:
            case R.id.txtDasAlert:
                if (isValueNotEqualsZero(imgAlert, txtDasAlert.getText().toString().trim())) {
                    // Network is checked again on tap, since AlertReport is a separate activity;
                    // without a connection the internet dialog opens instead.
                    if (InternetCheck.isNetworkAvailable(getActivity())) {
                        Intent alert = new Intent(getActivity(), AlertReport.class);
                        startActivity(alert);
                    } else InternetCheck.openInternetDialog(getActivity());
                }
                break;
            case R.id.rl_stop:
                if (isValueNotEqualsZero(txtStop, valStop)) {
                    bundle.putString("status", "STOP");
                    // The third argument true is passed the same way for every tile; the bundle's
                    // status string tells the detail fragment which group to list.
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;
            case R.id.rl_idle:
                if (isValueNotEqualsZero(txtIdle, valIdle)) {
                    bundle.putString("status", "IDLE");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;
            case R.id.rl_running:
                if (isValueNotEqualsZero(txtRunning, valRunning)) {
                    bundle.putString("status", "RUNNING");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;
            case R.id.rl_inactive:
                if (isValueNotEqualsZero(txtInactive, valInActive)) {
                    bundle.putString("status", "INACTIVE");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;
            // Unlike the other dashboard, the no-data tile here opens the detail screen with
            // status "NODATA" when its count is non-zero.
            case R.id.rl_nodata:
                if (isValueNotEqualsZero(txtNoData, valNoData)) {
                    bundle.putString("status", "NODATA");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;
            // Total skips the zero check and always opens the detail screen.
            case R.id.rl_Total:
                bundle.putString("status", "TOTAL");
                MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                break;
        }
    }

    /**
     * Returns true when the value is anything other than the exact string "0"; otherwise it shows
     * a no-data snackbar anchored to the given view and returns false. For example, "3" returns
     * true, while "0" returns false and shows the snackbar. A value such as "00" or "" counts as
     * non-zero.
     */
    private boolean isValueNotEqualsZero(View view, String value) {
        boolean isZero = true;
        if (value.equals("0")) {
            isZero = false;
            Utilty.makeSnake(view, getMyContext().getString(R.string.nodata_available));
        }
        return isZero;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (isInternetAvailable()) {
                getDashboardData();
            } else {
                openSettingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            if (isInternetAvailable()) {
                getDashboardData();
            } else {
                openSettingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The swipe spinner stops at once because the progress dialog from getDashboardData covers
        // the loading time.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Hides every count label before the request, so stale numbers are not shown while loading.
     * Only setDashboardData makes them visible again, which means a failed or non-SUCCESS reply
     * leaves them hidden until a later refresh succeeds.
     */
    private void getDashboardData() {
        txtTotal.setVisibility(View.INVISIBLE);
        txtRunning.setVisibility(View.INVISIBLE);
        txtIdle.setVisibility(View.INVISIBLE);
        txtInactive.setVisibility(View.INVISIBLE);
        txtNoData.setVisibility(View.INVISIBLE);
        txtStop.setVisibility(View.INVISIBLE);
        txtDasAlert.setVisibility(View.INVISIBLE);
        lblAlert.setVisibility(View.INVISIBLE);
        showProgressDialog(true);
        try {
            getRemote().getDashboardData("getDashboardData",
                    getHelper().getUserId(), null, false).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    Log.e("getDashboardData", "" + response.body());
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                // On SUCCESS the dialog is closed before parsing; the catch below
                                // closes it too in case an exception is thrown after this point.
                                showProgressDialog(false);
                                if (apiResult.data.size() > 0) {
                                    JsonObject object = apiResult.data.get(0);
                                    valRunning = object.get("RUNNING").getAsString();
                                    valStop = object.get("STOP").getAsString();
                                    valInActive = object.get("INACTIVE").getAsString();
                                    valIdle = object.get("IDLE").getAsString();
                                    valNoData = object.get("NODATA").getAsString();
                                    valTotal = object.get("TOTAL").getAsString();
                                    // Each of these seven keys must be present in the first data
                                    // object. A missing one makes get return null, and the
                                    // exception lands in the catch below with an "error" toast,
                                    // while the labels stay hidden.
                                    valAlert = object.get("ALERTS").getAsString();
                                }
                                // This runs even when data is empty, so the labels come back
                                // showing the previously stored counts.
                                setDashboardData();
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                showProgressDialog(false);
                            }
                        } else {
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            showProgressDialog(false);
                        }
                    } catch (Exception e) {
                        // Failures in parsing, and in setDashboardData itself, end here: the error
                        // is logged, a toast appears and the dialog is closed.
                        Log.e("dashboard", "msg", e);
                        makeToast("error");
                        showProgressDialog(false);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    Log.e("getDashboardData", "" + t.getMessage());
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                    showProgressDialog(false);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDashboardData() {

        txtTotal.setVisibility(View.VISIBLE);
        txtRunning.setVisibility(View.VISIBLE);
        txtIdle.setVisibility(View.VISIBLE);
        txtInactive.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.VISIBLE);
        txtStop.setVisibility(View.VISIBLE);
        txtDasAlert.setVisibility(View.VISIBLE);
        lblAlert.setVisibility(View.VISIBLE);
        // The total count is handed to the helper as the refresh interval; for example, "25" sets
        // 25. A value that does not parse as an int throws NumberFormatException, which is caught
        // in onResponse before any label text is set.
        getHelper().setRefreshInterval(Integer.parseInt(valTotal));
        // Each label joins its count and the localised word with one space; for example, valTotal
        // "25" becomes "25 " followed by the total string.
        txtTotal.setText(valTotal + " "+getMyContext().getString(R.string.total));
        txtRunning.setText(valRunning + " "+getMyContext().getString(R.string.running));
        txtIdle.setText(valIdle + " "+getMyContext().getString(R.string.idle));
        txtInactive.setText(valInActive +" "+getMyContext().getString(R.string.inactive));
        txtNoData.setText(valNoData + " "+getMyContext().getString(R.string.no_data));
        txtStop.setText(valStop + " "+getMyContext().getString(R.string.stop));
        // The alert label gets the raw count with no suffix, and onClick later compares that
        // trimmed text to "0".
        txtDasAlert.setText(valAlert);
    }
}
