/*
 * Shows six status counts (total, running, stopped, idle, inactive, no data) as tiles, and opens a
 * DashboardDetail screen when a tile is tapped. onCreateView binds the views and click listeners,
 * then setScreenRights removes those listeners when screen id "1243" is absent from
 * Constants.ALL_SCREEN_IDS. Each onResume and each swipe-down refresh calls getDashboardData when
 * internet is available, or opens the settings dialog otherwise. The asynchronous reply stores the
 * counts in the string fields and writes them into the tiles. onClick reads the tile text back to
 * decide whether a detail screen is worth opening.
 */
package com.taltator.flitrack.vts.fragments;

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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetroDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ProgressBar pbDashboard;
    private TextView tvRunning, tvStop, tvIdle, tvInactive, tvTotal, tvNoData;
    private View mView;
    private FragmentManager fragmentManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * These hold the last counts received, starting at "0", and are written to the tiles on every
     * SUCCESS reply. If a reply has an empty data list, the previous values are shown again.
     */
    private String running = "0", stop = "0", inactive = "0", idle = "0", nodata = "0", total = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.matro_dashaboard, container, false);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.DASHBOARD);
            }
        }
        // The fragment manager is taken from the host activity, so the detail screen replaces
        // whatever fills that activity's frame_container, not a child of this fragment.
        fragmentManager = getActivity().getSupportFragmentManager();
        tvTotal = (TextView) mView.findViewById(R.id.tvTotal);
        pbDashboard = (ProgressBar) mView.findViewById(R.id.pbDashboard);
        tvRunning = (TextView) mView.findViewById(R.id.tvRunning);
        tvInactive = (TextView) mView.findViewById(R.id.tvInactive);
        tvStop = (TextView) mView.findViewById(R.id.tvStop);
        tvIdle = (TextView) mView.findViewById(R.id.tvIdle);
        tvNoData = (TextView) mView.findViewById(R.id.tvNoData);
        // All six tiles share this fragment's onClick, which tells them apart by view id.
        mView.findViewById(R.id.vgTotal).setOnClickListener(this);
        mView.findViewById(R.id.vgRunning).setOnClickListener(this);
        mView.findViewById(R.id.vgStop).setOnClickListener(this);
        mView.findViewById(R.id.vgInactive).setOnClickListener(this);
        mView.findViewById(R.id.vgIdle).setOnClickListener(this);
        mView.findViewById(R.id.vgNoData).setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            // The three map colours cycle in the pull-to-refresh spinner.
            swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        // This runs after the listeners are set, because it works by clearing them; calling it
        // earlier would let the later setOnClickListener calls undo it.
        setScreenRights();

        return mView;
    }

    // Tiles only open the detail screen when the user has rights to it
    public void setScreenRights() {
        // Without that id the tiles still show counts but stop responding to taps.
        if (!Constants.ALL_SCREEN_IDS.contains("1243")) {
            mView.findViewById(R.id.vgTotal).setOnClickListener(null);
            mView.findViewById(R.id.vgRunning).setOnClickListener(null);
            mView.findViewById(R.id.vgStop).setOnClickListener(null);
            mView.findViewById(R.id.vgInactive).setOnClickListener(null);
            mView.findViewById(R.id.vgIdle).setOnClickListener(null);
            mView.findViewById(R.id.vgNoData).setOnClickListener(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The network check happens on every resume, so coming back from the settings dialog
            // with a connection loads the counts.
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
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }
        // The swipe spinner is stopped straight away because pbDashboard shows loading while the
        // call runs, and onResponse or onFailure hides it.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Starts one asynchronous dashboard request for the helper's user id. The tiles are updated
     * only from the callbacks, so the text views still hold the old counts until a reply arrives.
     */
    private void getDashboardData() {
        pbDashboard.setVisibility(View.VISIBLE);
        try {
            getRemote().getDashboardData("getDashboardData",
                    getHelper().getUserId(), null, false).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // The progress bar is hidden before any parsing, so it also goes away when the
                    // body is null or an exception is caught below.
                    pbDashboard.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", "" + response.body());
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.result.equals("SUCCESS")) {
                                // Only the first object in data is read. Each key must be present,
                                // because get returns null for a missing key and the resulting
                                // exception is caught below. Fields assigned before the missing
                                // key keep their new values, but the tiles are not updated.
                                if (apiResult.data.size() > 0) {
                                    JsonObject object = apiResult.data.get(0);
                                    running = object.get("RUNNING").getAsString();
                                    stop = object.get("STOP").getAsString();
                                    inactive = object.get("INACTIVE").getAsString();
                                    idle = object.get("IDLE").getAsString();
                                    nodata = object.get("NODATA").getAsString();
                                    total = object.get("TOTAL").getAsString();
                                }
                                // For example, a first object of
                                // {"TOTAL":"12","RUNNING":"5","STOP":"3","IDLE":"2","INACTIVE":"1","NODATA":"1"}
                                // sets tvTotal to "12" and tvRunning to "5".
                                tvTotal.setText(total);
                                tvRunning.setText(running);
                                tvStop.setText(stop);
                                tvIdle.setText(idle);
                                tvInactive.setText(inactive);
                                tvNoData.setText(nodata);
                            } else {
                                // A reply whose result is anything other than "SUCCESS" leaves the
                                // tiles and fields unchanged and only shows a toast.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A new DashboardDetail is built on every tap, even when the tap ends in a snackbar and
        // the fragment is never shown.
        DashboardDetail fragment = new DashboardDetail();

        switch (v.getId()) {
            case R.id.vgTotal:
                // commit() only schedules the replace, so the status bundle set on the next lines
                // is in place before the detail screen is created. Total always opens, even when
                // its count is 0.
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                Bundle b = new Bundle();
                b.putString("status", "TOTAL");
                fragment.setArguments(b);
                break;
            case R.id.vgRunning:
                // The check reads the tile's displayed text, not the running field. An empty tile
                // or one showing "0" gets a no-data snackbar instead of a detail screen with
                // nothing in it.
                if (tvRunning.getText().toString().equals("") || tvRunning.getText().toString().equals("0")) {
                    Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                } else {

                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                    Bundle brunning = new Bundle();
                    brunning.putString("status", "RUNNING");
                    fragment.setArguments(brunning);
                }
                break;
            case R.id.vgStop:
                if (tvStop.getText().toString().equals("") || tvStop.getText().toString().equals("0")) {
                    Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                } else {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("14").commit();
                    Bundle bStop = new Bundle();
                    bStop.putString("status", "STOP");
                    fragment.setArguments(bStop);
                }
                break;
            case R.id.vgIdle:
                if (tvIdle.getText().toString().equals("") || tvIdle.getText().toString().equals("0")) {
                    Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                } else {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                    Bundle bIdle = new Bundle();
                    bIdle.putString("status", "IDLE");
                    fragment.setArguments(bIdle);
                }
                break;
            case R.id.vgInactive:
                if (tvInactive.getText().toString().equals("") || tvInactive.getText().toString().equals("0")) {
                    Utilty.makeSnake(v, getMyContext().getString(R.string.nodata_available));
                } else {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("12").commit();
                    Bundle bInactive = new Bundle();
                    bInactive.putString("status", "INACTIVE");
                    fragment.setArguments(bInactive);
                }
                break;
            // The no-data tile never opens a detail screen; it only shows a snackbar, whatever its
            // count.
            case R.id.vgNoData:
                Utilty.makeSnake(v, getMyContext().getString(R.string.no_data));
                break;
        }
    }
}
