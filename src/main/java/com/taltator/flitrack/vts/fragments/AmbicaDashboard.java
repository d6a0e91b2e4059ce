/*
 * Shows per-status counts for the current user (total, running, stopped, idle, inactive, no data
 * and alerts) as tiles, and a tap on a tile opens a detail list for that status or the alert
 * report. onCreateView finds the views and wires the tiles, then setScreenRights removes the
 * listeners that the user's screen ids do not allow. onResume and swipe-to-refresh both call
 * getDashboardData, whose callback stores the seven counts as strings in fields and shows them
 * through setDashboardData. onClick reads those same fields, so a tile whose count is still "0"
 * shows a no-data snackbar instead of opening anything. Every network entry point checks
 * connectivity first and opens the settings dialog when there is none.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.ChangeUi;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Counts are kept as the strings the server sends. They start at "0", so a tile tapped before the
 * first response reports no data.
 */
public class AmbicaDashboard extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.vg_dashboard)
    RelativeLayout vgDashboard;
    Unbinder unbinder;
    private FragmentManager fragmentManager;
    private ProgressBar pbDashboard;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvTotal, tvRunning, tvStop, tvIdle, tvInactive, tvAlert, tvNoData;
    /**
     * These hold the last counts received and change only when a successful response is parsed; a
     * failed request leaves them as they were.
     */
    private String sTotal = "0", sRunning = "0", sStop = "0", sIdle = "0",
            sInActive = "0", sNoData = "0", sAlert = "0";
    private View rootView;
    /**
     * Created once per view. openDashboardDetail writes the status into this same object and
     * passes it as the arguments of every detail fragment opened from this view.
     */
    private Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no items to the action bar menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ambica_dashboard, container, false);
        bundle = new Bundle();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.DASHBOARD);
            }
        }

        // The views are looked up whether or not there is a network now, so a resume that finds
        // one can load the counts.
        fragmentManager = getActivity().getSupportFragmentManager();
        String packageName = getHelper().getPackageName();
        pbDashboard = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        tvTotal = (TextView) rootView.findViewById(R.id.tv_total);
        tvRunning = (TextView) rootView.findViewById(R.id.tv_running);
        tvIdle = (TextView) rootView.findViewById(R.id.tv_idle);
        tvStop = (TextView) rootView.findViewById(R.id.tv_stop);
        tvInactive = (TextView) rootView.findViewById(R.id.tv_inactive);
        tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        tvAlert = (TextView) rootView.findViewById(R.id.tv_alert);
        // All six tiles share this fragment as their listener, and onClick tells them apart by
        // view id.
        rootView.findViewById(R.id.vg_total).setOnClickListener(this);
        rootView.findViewById(R.id.vg_moving).setOnClickListener(this);
        rootView.findViewById(R.id.vg_idle).setOnClickListener(this);
        rootView.findViewById(R.id.vg_stop).setOnClickListener(this);
        rootView.findViewById(R.id.vg_in_active).setOnClickListener(this);
        rootView.findViewById(R.id.vg_alert).setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        // Must run after the listeners above are set, because it works by clearing them; run
        // earlier, every tile would stay clickable.
        setScreenRights();

        ChangeUi.changeLogo(false, packageName, null, null, getActivity());
        // Binding happens on every creation, so onDestroyView can always call unbind.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Limits tile taps to the screens the user may open. Without "1243" in
     * Constants.ALL_SCREEN_IDS no tile responds, and without "1212" only the alert tile stops
     * responding. It only removes listeners, so it never re-enables a tile, and it needs rootView
     * to be inflated already.
     */
    public void setScreenRights() {
        if (!Constants.ALL_SCREEN_IDS.contains("1243")) {
            rootView.findViewById(R.id.vg_total).setOnClickListener(null);
            rootView.findViewById(R.id.vg_moving).setOnClickListener(null);
            rootView.findViewById(R.id.vg_idle).setOnClickListener(null);
            rootView.findViewById(R.id.vg_stop).setOnClickListener(null);
            rootView.findViewById(R.id.vg_in_active).setOnClickListener(null);
            rootView.findViewById(R.id.vg_alert).setOnClickListener(null);
        }
        if (!Constants.ALL_SCREEN_IDS.contains("1212")) {
            rootView.findViewById(R.id.vg_alert).setOnClickListener(null);
        }

    }

    /**
     * When offline, taps do not navigate and the settings dialog opens instead. Each status tile
     * opens its detail only when its stored count passes isFieldOk: sRunning "3" opens RUNNING,
     * while "0" shows a snackbar on the tapped view.
     */
    @Override
    public void onClick(View v) {
        if (isInternetAvailable()) {
            switch (v.getId()) {
                case R.id.vg_total:
                    if (isFieldOk(sTotal)) {
                        openDashboardDetail("TOTAL");
                    } else {
                        Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                    }
                    break;
                case R.id.vg_moving:
                    if (isFieldOk(sRunning)) {
                        openDashboardDetail("RUNNING");
                    } else {
                        Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                    }
                    break;
                case R.id.vg_idle:
                    if (isFieldOk(sIdle)) {
                        openDashboardDetail("IDLE");
                    } else {
                        Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                    }
                    break;
                case R.id.vg_stop:
                    if (isFieldOk(sStop)) {
                        openDashboardDetail("STOP");
                    } else {
                        Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                    }
                    break;
                case R.id.vg_in_active:
                    if (isFieldOk(sInActive)) {
                        openDashboardDetail("INACTIVE");
                    } else {
                        Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                    }
                    break;
                case R.id.vg_alert:
                    // Unlike the status tiles, only the exact string "0" counts as no data here;
                    // any other value, including an empty one, leads on to the alert report.
                    if (sAlert.equals("0")) {
                        Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                    } else {
                        if (isInternetAvailable()) {
                            Intent alert = new Intent(getActivity(), AlertReport.class);
                            startActivity(alert);

                        } else {
                            openSettingDialog();

                        }
                    }
                    break;

            }
        } else {
            openSettingDialog();
        }
    }

    /**
     * Replaces whatever is in frame_container with a new DashboardDetail for the given status and
     * adds the transaction to the back stack, so Back returns to this dashboard.
     */
    private void openDashboardDetail(String sStatus) {
        DashboardDetail dashboardDetail = new DashboardDetail();
        bundle.putString("status", sStatus);
        dashboardDetail.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.frame_container, dashboardDetail)
                .addToBackStack(null).commit();
    }

    /**
     * Treats null, empty and "0" as no data. The check compares exact strings, so any other text
     * counts as present, for example "12", " 0" or "00".
     */
    private boolean isFieldOk(String sData) {
        boolean isOk = true;
        if (sData == null || sData.equals("") || sData.equals("0")) {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Reloads on every resume, including the return from the detail fragment or the alert report,
     * so the counts are fetched again each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }

    }

    /**
     * Shows the progress bar, then queues an asynchronous request for the current user's counts;
     * the callback hides the bar on both success and failure. On SUCCESS the first element of data
     * supplies all seven counts. An empty data list still calls setDashboardData, which redraws
     * the previous values. The outer catch only covers errors raised while building or queueing
     * the call.
     */
    private void getDashboardData() {
        pbDashboard.setVisibility(View.VISIBLE);
        try {
            getRemote().getDashboardData("getDashboardData", getHelper().getUserId(),
                    null, false).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    pbDashboard.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", "" + response.body());
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                if (apiResult.data.size() > 0) {
                                    JsonObject object = apiResult.data.get(0);
                                    // A missing key makes get return null, so getAsString throws.
                                    // The catch below then only prints the trace: counts assigned
                                    // before that key keep their new values but are not shown, and
                                    // no toast appears.
                                    sRunning = object.get("RUNNING").getAsString();
                                    sStop = object.get("STOP").getAsString();
                                    sInActive = object.get("INACTIVE").getAsString();
                                    sIdle = object.get("IDLE").getAsString();
                                    sNoData = object.get("NODATA").getAsString();
                                    sTotal = object.get("TOTAL").getAsString();
                                    sAlert = object.get("ALERTS").getAsString();

                                }
                                setDashboardData();
                            } else {
                                // Any result other than SUCCESS keeps the old counts and only
                                // shows a toast.
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    pbDashboard.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", "" + t.getMessage());
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the stored strings into the text views exactly as received, with no parsing or
     * formatting.
     */
    private void setDashboardData() {
        tvTotal.setText(sTotal);
        tvRunning.setText(sRunning);
        tvStop.setText(sStop);
        tvIdle.setText(sIdle);
        tvInactive.setText(sInActive);
        tvNoData.setText(sNoData);
        tvAlert.setText(sAlert);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the ButterKnife-bound vgDashboard; the views found with findViewById stay
        // referenced in their fields.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }
        // Stops the pull-to-refresh spinner right after the request is queued; pbDashboard then
        // shows the load until the callback arrives.
        swipeRefresh.setRefreshing(false);

    }
}
