/*
 * Dashboard screen that shows vehicle counts per status plus an alert count, and sends taps to
 * detail screens. onCreateView finds the count views, colours them and wires every tile to
 * onClick, then setScreenRights removes listeners the screen ids don't allow. onResume and the
 * swipe gesture both call getDashboardData. That method requests the counts for the session user,
 * stores them in string fields and writes them into the views. onClick then reads the displayed
 * text to decide whether a tile opens DashboardDetail with a status argument, opens AlertReport,
 * or only shows a snackbar.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AditiDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    private TextView tvTotal;
    private TextView tvRunning;
    private TextView tvStop;
    private TextView tvInactive;
    private TextView tvIdle;
    private TextView tvNoData;
    private TextView tvAlert;
    private ProgressBar pbDashboard;
    private SwipeRefreshLayout swipeRefresh;

    private FragmentManager fragmentManager;
    /**
     * Counts are kept as text, start at "0" and persist across refreshes. A successful response
     * with an empty data list writes the previous values again.
     */
    private String running = "0";
    private String stop = "0";
    private String inactive = "0";
    private String idle = "0";
    private String nodata = "0";
    private String total = "0";
    private String alerts = "0";

    Unbinder unbinder;
    @BindView(R.id.vg_dashboard)
    ViewGroup vgDashboard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.aditi_dashboard, container, false);

        // The host activity's fragment manager, which onClick uses to swap DashboardDetail into
        // frame_container.
        fragmentManager = getActivity().getSupportFragmentManager();

        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.DASHBOARD);
            }
        }

        tvTotal = (TextView) mView.findViewById(R.id.tvTotal);
        pbDashboard = (ProgressBar) mView.findViewById(R.id.pbDashboard);
        tvRunning = (TextView) mView.findViewById(R.id.tvRunning);
        tvInactive = (TextView) mView.findViewById(R.id.tvInactive);
        tvStop = (TextView) mView.findViewById(R.id.tvStop);
        tvIdle = (TextView) mView.findViewById(R.id.tvIdle);
        tvNoData = (TextView) mView.findViewById(R.id.tvNoData);
        tvAlert = (TextView) mView.findViewById(R.id.tvAlert);

        // Every tile gets this fragment as its listener first. setScreenRights below relies on
        // that, because it can only take listeners away.
        mView.findViewById(R.id.vgTotal).setOnClickListener(this);
        mView.findViewById(R.id.vgRunning).setOnClickListener(this);
        mView.findViewById(R.id.vgStop).setOnClickListener(this);
        mView.findViewById(R.id.vgInactive).setOnClickListener(this);
        mView.findViewById(R.id.vgIdle).setOnClickListener(this);
        mView.findViewById(R.id.vgNoData).setOnClickListener(this);
        mView.findViewById(R.id.vgAlert).setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefresh);

        if (swipeRefresh != null) {
            // The three colours the refresh spinner cycles through.
            swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }

        // Must run after the listeners above are attached. Called before them, the removed
        // listeners would be set again.
        setScreenRights();

        // Each status count sits on an oval filled with that status's colour.
        setBackground(tvRunning, ActivityCompat.getColor(getActivity(), R.color.cMoving));
        setBackground(tvStop, ActivityCompat.getColor(getActivity(), R.color.cStop));
        setBackground(tvIdle, ActivityCompat.getColor(getActivity(), R.color.cIdle));
        setBackground(tvInactive, ActivityCompat.getColor(getActivity(), R.color.cInActive));
        setBackground(tvNoData, ActivityCompat.getColor(getActivity(), R.color.cNoData));
        setBackground(tvTotal, ActivityCompat.getColor(getActivity(), R.color.cTotal));

        LinearLayout vgAlert = (LinearLayout) mView.findViewById(R.id.vgAlert);
        setAlertBackground(vgAlert);
        // Binding happens after inflation so vg_dashboard can be found in mView; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    public void setScreenRights(){
        // If ALL_SCREEN_IDS lacks "1243", the six count tiles stop responding to taps. "1212"
        // decides the same for the alert tile, independently.
        if (!Constants.ALL_SCREEN_IDS.contains("1243")){
            mView.findViewById(R.id.vgTotal).setOnClickListener(null);
            mView.findViewById(R.id.vgRunning).setOnClickListener(null);
            mView.findViewById(R.id.vgStop).setOnClickListener(null);
            mView.findViewById(R.id.vgInactive).setOnClickListener(null);
            mView.findViewById(R.id.vgIdle).setOnClickListener(null);
            mView.findViewById(R.id.vgNoData).setOnClickListener(null);
        }
        if (!Constants.ALL_SCREEN_IDS.contains("1212")){
            mView.findViewById(R.id.vgAlert).setOnClickListener(null);
        }
    }

    private void setBackground(View view, int color) {
        // A fresh drawable per view, so views never share one mutable shape and its colour.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        view.setBackground(shape);
    }

    private void setAlertBackground(View view) {
        GradientDrawable shape = new GradientDrawable();
        // The corner radius is in pixels, so it is not scaled for screen density.
        shape.setCornerRadius(8);
        shape.setColor(ActivityCompat.getColor(getActivity(), R.color.cAlert));
        view.setBackground(shape);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment returns to the foreground, including when coming back
        // from a detail screen.
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // A new detail fragment is created on every click, even when the branch taken never shows
        // it.
        DashboardDetail detail = new DashboardDetail();

        switch (v.getId()) {
            case R.id.vgRunning:
                // Opens the detail only when the count shown is neither empty nor "0". For
                // example, "3" opens DashboardDetail with status RUNNING, while "0" shows the
                // no-data snackbar.
                if (!tvRunning.getText().toString().equals("") && !tvRunning.getText().toString().equals("0")) {
                    // commit() only schedules the transaction, so setting the arguments just
                    // afterwards still happens before the fragment becomes active.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, detail).addToBackStack("11").commit();

                    Bundle brunning = new Bundle();
                    brunning.putString("status", "RUNNING");
                    detail.setArguments(brunning);
                } else
                    Snackbar.make(v, getMyContext().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.vgStop:
                if (!tvStop.getText().toString().equals("") && !tvStop.getText().toString().equals("0")) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, detail).addToBackStack("14").commit();

                    Bundle bStop = new Bundle();
                    bStop.putString("status", "STOP");
                    detail.setArguments(bStop);
                } else
                    Snackbar.make(v, getMyContext().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.vgIdle:
                if (!tvIdle.getText().toString().equals("") && !tvIdle.getText().toString().equals("0")) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, detail).addToBackStack("11").commit();

                    Bundle bIdle = new Bundle();
                    bIdle.putString("status", "IDLE");
                    detail.setArguments(bIdle);
                } else
                    Snackbar.make(v, getMyContext().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.vgInactive:
                if (!tvInactive.getText().toString().equals("") && !tvInactive.getText().toString().equals("0")) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, detail).addToBackStack("12").commit();

                    Bundle bInactive = new Bundle();
                    bInactive.putString("status", "INACTIVE");
                    detail.setArguments(bInactive);
                } else
                    Snackbar.make(v, getMyContext().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.vgNoData:
                // This tile never navigates; it always shows the no-data message.
                Snackbar.make(v, getMyContext().getString(R.string.no_data), Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.vgTotal:
                // Total opens without any count check, even when the total is zero.
                fragmentManager.beginTransaction().replace(R.id.frame_container, detail).addToBackStack("11").commit();

                Bundle b = new Bundle();
                b.putString("status", "TOTAL");
                detail.setArguments(b);
                break;
            case R.id.vgAlert:
                // Only a trimmed "0" blocks the alert report; an empty text still goes on to the
                // internet check.
                if (tvAlert.getText().toString().trim().equals("0")) {
                    Snackbar.make(v, getMyContext().getString(R.string.nodata_available), Snackbar.LENGTH_SHORT).show();
                } else {
                    if (isInternetAvailable()) {
                        startActivity(new Intent(getActivity(), AlertReport.class));
                    } else {
                        openSettingDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding. Calling it a second time would throw, because the
        // binding clears its target.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }
        // The swipe spinner stops at once; pbDashboard shows the actual loading state instead.
        swipeRefresh.setRefreshing(false);
    }

    private void getDashboardData() {
        // Made visible before the request and hidden when a response arrives.
        pbDashboard.setVisibility(View.VISIBLE);
        try {
            // Asks for the counts of the session user; enqueue delivers the result asynchronously
            // to the callback below.
            getRemote().getDashboardData("getDashboardData", getHelper().getUserId(), null,  false)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            pbDashboard.setVisibility(View.INVISIBLE);
                            Log.e("getDashboardData", "" + response.body());
                            try {
                                ApiResult result = response.body();

                                if (result != null) {
                                    // The status must equal "SUCCESS" exactly; any other value
                                    // shows the server-error toast.
                                    if (result.result.equals("SUCCESS")) {
                                        if (result.data.size() > 0) {
                                            // Only the first row is read. A missing key makes
                                            // obj.get return null and the getAsString call throw
                                            // NullPointerException, which the catch below prints.
                                            // In that case the fields may be partly updated, but
                                            // the views keep their old text.
                                            JsonObject obj = result.data.get(0);
                                            running = obj.get("RUNNING").getAsString();
                                            stop = obj.get("STOP").getAsString();
                                            inactive = obj.get("INACTIVE").getAsString();
                                            idle = obj.get("IDLE").getAsString();
                                            nodata = obj.get("NODATA").getAsString();
                                            total = obj.get("TOTAL").getAsString();
                                            alerts = obj.get("ALERTS").getAsString();
                                        }

                                        // The views are refreshed even when data was empty,
                                        // showing the counts kept from before.
                                        tvTotal.setText(total);
                                        tvRunning.setText(running);
                                        tvStop.setText(stop);
                                        tvIdle.setText(idle);
                                        tvInactive.setText(inactive);
                                        tvNoData.setText(nodata);
                                        tvAlert.setText(alerts);
                                    } else {
                                        makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                    }

                                } else {
                                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                // Parse or view errors are only printed; the user sees no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            // Network or conversion failures end here, hide the loader and show
                            // the server-error toast.
                            pbDashboard.setVisibility(View.INVISIBLE);
                            Log.e("getDashboardData", "" + t.getMessage());
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            // Errors while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }
}
