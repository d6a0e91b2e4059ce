/*
 * Shows the same per-status counts as a circular dashboard, with each count drawn large above its
 * label inside a single text view. onResume and swipe-to-refresh call getDashboardData, which
 * hides all count labels and animates ivCircle while the request runs. The callback stores the
 * seven counts in the val fields, and setDashboardData shows the labels again with the new text.
 * onClick uses those fields, or the displayed alert text, to decide whether a tap opens the detail
 * screen through the main activity or shows a no-data snackbar.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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

/**
 * Values stay as the server's strings and all start at "0", so a tap before the first response
 * shows the no-data snackbar; Total is the exception and opens regardless.
 */
public class Dashboard extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefresh;
    private ImageView imgAlert, ivCircle;
    private TextView txtTotal, txtRunning, txtIdle, txtInactive, txtNoData, lblAlert,
            txtStop, txtDasAlert;

    private String valStop = "0";
    private String valRunning = "0";
    private String valInActive = "0";
    private String valIdle = "0";
    private String valNoData = "0";
    private String valTotal = "0";
    private String valAlert = "0";

    /**
     * Stores the host as a FragmentActivity in the inherited mContext before the base class
     * attaches; a host that is not a FragmentActivity fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dashboard, container, false);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.DASHBOARD);
            }
        }
        // The views are looked up whether or not there is a network now, so a resume that finds
        // one can load the counts.
        String packageName = getHelper().getPackageName();
        // img_bg is used only as an argument to ChangeUi.changeLogo below.
        ViewGroup img_bg = (ViewGroup) rootView.findViewById(R.id.img_bg);
        ivCircle = (ImageView) rootView.findViewById(R.id.imgCircle);
        imgAlert = (ImageView) rootView.findViewById(R.id.imgAlert);
        txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
        txtRunning = (TextView) rootView.findViewById(R.id.txtRunning);
        txtIdle = (TextView) rootView.findViewById(R.id.txtIdle);
        txtInactive = (TextView) rootView.findViewById(R.id.txtInactive);
        txtNoData = (TextView) rootView.findViewById(R.id.txtNodata);
        txtStop = (TextView) rootView.findViewById(R.id.txtStop);
        txtDasAlert = (TextView) rootView.findViewById(R.id.txtDasAlert);
        lblAlert = (TextView) rootView.findViewById(R.id.lblAlert);
        // The six count labels and the alert image share this fragment as their listener; onClick
        // tells them apart by view id.
        txtTotal.setOnClickListener(this);
        txtRunning.setOnClickListener(this);
        txtIdle.setOnClickListener(this);
        txtInactive.setOnClickListener(this);
        txtNoData.setOnClickListener(this);
        txtStop.setOnClickListener(this);
        imgAlert.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        setScreenRights();

        ChangeUi.changeLogo(false, packageName, null, img_bg, getActivity());
        return rootView;
    }

    /**
     * Without "1243" in Constants.ALL_SCREEN_IDS none of the six count labels respond to taps;
     * without "1212" the alert image does not. Only listeners are removed, so the labels still
     * show their counts.
     */
    public void setScreenRights() {
        if (!Constants.ALL_SCREEN_IDS.contains("1243")) {
            txtTotal.setOnClickListener(null);
            txtRunning.setOnClickListener(null);
            txtIdle.setOnClickListener(null);
            txtInactive.setOnClickListener(null);
            txtNoData.setOnClickListener(null);
            txtStop.setOnClickListener(null);
        }
        if (!Constants.ALL_SCREEN_IDS.contains("1212")) {
            imgAlert.setOnClickListener(null);
        }

    }

    /**
     * Each tap gets a fresh Bundle, which carries the status to the detail screen opened by tag
     * through MainActivity's shared instance. Total opens without checking its count, while the
     * other statuses need a value other than "0". Connectivity is checked only for the alert
     * report, not for the status screens.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.txtTotal:
                bundle.putString("status", "TOTAL");
                MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                break;

            case R.id.txtRunning:
                if (isValueNotEqualsZero(valRunning)) {
                    bundle.putString("status", "RUNNING");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;

            case R.id.txtIdle:
                if (isValueNotEqualsZero(valIdle)) {
                    bundle.putString("status", "IDLE");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;

            case R.id.txtStop:
                if (isValueNotEqualsZero(valStop)) {
                    bundle.putString("status", "STOP");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;

            case R.id.txtInactive:
                if (isValueNotEqualsZero(valInActive)) {
                    bundle.putString("status", "INACTIVE");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;

            case R.id.txtNodata:
                if (isValueNotEqualsZero(valNoData)) {
                    bundle.putString("status", "NODATA");
                    MainActivity.getInstance().openFragmentByTag(Constants.TAG_DASHBOARD_DETAIL, bundle, true);
                }
                break;
            case R.id.imgAlert:
            case R.id.txtDasAlert:
                // Reads the alert count from the label's trimmed text rather than from valAlert,
                // so it follows whatever was last shown. When offline it opens InternetCheck's
                // dialog instead of starting AlertReport.
                if (isValueNotEqualsZero(txtDasAlert.getText().toString().trim())) {
                    if (InternetCheck.isNetworkAvailable(getActivity())) {
                        Intent alert = new Intent(getActivity(), AlertReport.class);
                        startActivity(alert);
                    } else {
                        InternetCheck.openInternetDialog(getActivity());
                    }
                }
                break;
        }
    }

    /**
     * Returns false only for the exact string "0", and in that case also shows the no-data
     * snackbar anchored on ivCircle, so callers need no else branch. Any other text, such as "00"
     * or "", counts as non-zero.
     */
    private boolean isValueNotEqualsZero(String value) {
        boolean isOk = true;
        if (value.equals("0")) {
            isOk = false;
            Utilty.makeSnake(ivCircle, getMyContext().getString(R.string.nodata_available));
        }
        return isOk;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Errors raised while checking connectivity or queueing the request are printed and
        // swallowed, so the resume still completes.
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

    /**
     * Puts the value and the label on two lines and enlarges only the value, to 50 pixels. For
     * value "12" and label "Total" the text is "12\nTotal", with the span over characters 0 to 2
     * and the label left at the view's own size.
     */
    private void setSpanText(TextView spanTxeView, String value, String label) {
        Spannable span = new SpannableString(value + "\n" + label);
        span.setSpan(new AbsoluteSizeSpan(50), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxeView.setText(span);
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
        // Hides the pull spinner at once; the ivCircle animation shows the load instead.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Starts the loading animation on ivCircle and hides every count label, so old numbers are not
     * shown during the load. The labels become visible again only through setDashboardData. On a
     * non-SUCCESS result, a null body or a failure, the animation stops but the labels stay
     * hidden.
     */
    private void getDashboardData() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.dashboard_loading);
        ivCircle.setAnimation(anim);
        anim.start();
        txtTotal.setVisibility(View.INVISIBLE);
        txtRunning.setVisibility(View.INVISIBLE);
        txtIdle.setVisibility(View.INVISIBLE);
        txtInactive.setVisibility(View.INVISIBLE);
        txtNoData.setVisibility(View.INVISIBLE);
        txtStop.setVisibility(View.INVISIBLE);
        txtDasAlert.setVisibility(View.INVISIBLE);
        lblAlert.setVisibility(View.INVISIBLE);
        try {
            getRemote().getDashboardData("getDashboardData", getHelper().getUserId(),
                    null, false).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    ivCircle.clearAnimation();
                    Log.e("getDashboardData", "" + response.body());
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                // Only the first object in data is read. A missing key makes get
                                // return null, so getAsString throws; the catch below then logs
                                // and shows an "error" toast, the labels stay hidden and the
                                // values already assigned are kept.
                                if (apiResult.data.size() > 0) {
                                    JsonObject object = apiResult.data.get(0);
                                    valRunning = object.get("RUNNING").getAsString();
                                    valStop = object.get("STOP").getAsString();
                                    valInActive = object.get("INACTIVE").getAsString();
                                    valIdle = object.get("IDLE").getAsString();
                                    valNoData = object.get("NODATA").getAsString();
                                    valTotal = object.get("TOTAL").getAsString();
                                    valAlert = object.get("ALERTS").getAsString();

                                }
                                // Also reached when data is empty, and then it redraws the
                                // previous values.
                                setDashboardData();
                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    } catch(Exception e){
                        Log.e("dashboard","msg",e);
                        makeToast("error");
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    ivCircle.clearAnimation();
                    Log.e("getDashboardData", "" + t.getMessage());
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the labels before filling them, then parses valTotal as an int for the helper's
     * setRefreshInterval. A non-numeric total throws NumberFormatException there, which the
     * response callback catches after the labels are shown and the alert text is set, but before
     * any of the counts are drawn.
     */
    private void setDashboardData() {
        txtTotal.setVisibility(View.VISIBLE);
        txtRunning.setVisibility(View.VISIBLE);
        txtIdle.setVisibility(View.VISIBLE);
        txtInactive.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.VISIBLE);
        txtStop.setVisibility(View.VISIBLE);
        txtDasAlert.setVisibility(View.VISIBLE);
        lblAlert.setVisibility(View.VISIBLE);
        txtDasAlert.setText(valAlert);
        getHelper().setRefreshInterval(Integer.parseInt(valTotal));
        setSpanText(txtTotal, valTotal, getMyContext().getString(R.string.total));
        setSpanText(txtRunning, valRunning, getMyContext().getString(R.string.running));
        setSpanText(txtInactive, valInActive, getMyContext().getString(R.string.inactive));
        setSpanText(txtIdle, valIdle, getMyContext().getString(R.string.idle));
        setSpanText(txtStop, valStop, getMyContext().getString(R.string.stop));
        setSpanText(txtNoData, valNoData, getMyContext().getString(R.string.no_data));
    }

}
