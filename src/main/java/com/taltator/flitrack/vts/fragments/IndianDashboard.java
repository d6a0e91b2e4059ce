/*
 * Shows a fleet status dashboard. On every resume or pull-to-refresh it requests per-status
 * vehicle counts for the current user, writes them into six text views and draws them as a pie
 * chart. Tapping a status tile opens a detail fragment for that status. The counts are kept in
 * string fields between loads, so the tile checks and the next chart use the last values received.
 * Views are found by hand in onCreateView, which must run before onResume because the request
 * callback writes to them; ButterKnife binds only the container.
 */
package com.taltator.flitrack.vts.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndianDashboard extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.vg_dashboard)
    ViewGroup vgDashboard;
    Unbinder unbinder;

    private TextView tvTotal, tvMoving, tvNoData, tvIdle, tvIgnOff, tvInactive;
    private ViewGroup vgTotal, vgMoving, vgStop, vgIdle, vgInActive;
    private View rootView;
    private ProgressBar pbDashboard;
    private SwipeRefreshLayout swipeRefresh;

    private FragmentManager fragmentManager;
    /**
     * Latest status counts as the server sent them, all null until the first successful load; the
     * chart code and the tile clicks both read them.
     */
    private String  sTotal,sRunning,sStop,sIdle,sInActive,sNoData,sUserId;
    /**
     * Created once per view creation and handed to every detail fragment opened from here, with
     * its "status" key overwritten each time.
     */
    private Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment adds items to the host's options menu, so the host will call
        // its menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.indian_dashboard, container, false);
        bundle=new Bundle();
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
        tvMoving = (TextView) rootView.findViewById(R.id.tv_moving);
        tvIgnOff = (TextView) rootView.findViewById(R.id.tv_ign_off);
        tvIdle = (TextView) rootView.findViewById(R.id.tv_idle);
        tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        tvInactive = (TextView) rootView.findViewById(R.id.tv_in_active);
        vgMoving = (ViewGroup) rootView.findViewById(R.id.vg_moving);
        vgStop = (ViewGroup) rootView.findViewById(R.id.vg_ign_off);
        vgIdle = (ViewGroup) rootView.findViewById(R.id.vg_idle);
        vgInActive = (ViewGroup) rootView.findViewById(R.id.vg_in_active);
        vgTotal = (ViewGroup) rootView.findViewById(R.id.vg_total);
        vgTotal.setOnClickListener(this);
        vgMoving.setOnClickListener(this);
        vgStop.setOnClickListener(this);
        vgIdle.setOnClickListener(this);
        vgInActive.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null)
                    , ResourcesCompat.getColor(getResources(), R.color.mapGreen, null)
                    , ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        // Must come after the five setOnClickListener calls above, because it works by removing
        // those listeners again.
        setScreenRights();
        ChangeUi.changeLogo(false, packageName, null, null, getActivity());
        // ButterKnife binding runs after the manual lookups and binds only vgDashboard, so unbind
        // in onDestroyView always has a binder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Makes the status tiles tappable only when Constants.ALL_SCREEN_IDS contains "1243";
     * otherwise every tile listener is removed, and onClick can never run for them.
     */
    public void setScreenRights() {
        if (!Constants.ALL_SCREEN_IDS.contains("1243")) {
            vgTotal.setOnClickListener(null);
            vgMoving.setOnClickListener(null);
            vgStop.setOnClickListener(null);
            vgIdle.setOnClickListener(null);
            vgInActive.setOnClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a detail fragment or from the settings dialog
        // fetches fresh counts.
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }
    }

    private void getDashboardData() {

        // Shown before the call and hidden by its reply or failure.
        pbDashboard.setVisibility(View.VISIBLE);

        try {
            // enqueue returns at once; Retrofit calls onResponse or onFailure later on the main
            // thread, which is why both can touch views directly.
            getRemote().getDashboardData("getDashboardData", getHelper().getUserId(),null , false).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    pbDashboard.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", "" + response.body());
                    try {
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            // Any result other than the exact string "SUCCESS" is shown as a
                            // server error, and the old counts and chart stay on screen.
                            if (apiResult.result.equals("SUCCESS")) {
                                // An empty data list leaves the previous counts in place. On the
                                // first load they are null, the equals call below throws, and the
                                // catch block shows the server error.
                                if (apiResult.data.size() > 0) {
                                    // Only the first object of the data list is read; each key
                                    // below must be present, or get returns null and the catch
                                    // block reports a server error.
                                    JsonObject data = apiResult.data.get(0);
                                    sRunning = data.get("RUNNING").getAsString();
                                    sStop = data.get("STOP").getAsString();
                                    sInActive = data.get("INACTIVE").getAsString();
                                    sIdle = data.get("IDLE").getAsString();
                                    sNoData = data.get("NODATA").getAsString();
                                    sTotal = data.get("TOTAL").getAsString();
                                }
                                // One slice is added for each status whose count is not "0", so a
                                // fleet with only moving and idle vehicles gets a two-slice pie.
                                CategorySeries distributionSeries = new CategorySeries("Android version distribution as on October 1, 2012");
                                // Kept parallel to the series: each slice adds its color in the
                                // same order, and the renderer loop reads colors by the slice's
                                // index.
                                ArrayList<Integer> colors = new ArrayList<>();
                                if(!sRunning.equals("0")) {
                                    // The slice value is a fraction of the total. With sRunning
                                    // "3" and sTotal "12", 3.0 / 12 gives 0.25, which the percent
                                    // format later shows as 25%.
                                    distributionSeries.add("", (Double.parseDouble(sRunning) / Integer.parseInt(sTotal)));
                                    colors.add(ActivityCompat.getColor(getActivity(), R.color.piegreen));
                                }
                                if(! sStop.equals("0")) {
                                    distributionSeries.add("", (Double.parseDouble(sStop) / Integer.parseInt(sTotal)));
                                    colors.add(ActivityCompat.getColor(getActivity(), R.color.piered));
                                }
                                if(!sIdle.equals("0")){
                                    distributionSeries.add("", (Double.parseDouble(sIdle) / Integer.parseInt(sTotal)));
                                    colors.add(ActivityCompat.getColor(getActivity(), R.color.pieyellow));
                                }
                                if(!sInActive.equals("0")) {
                                    distributionSeries.add("", (Double.parseDouble(sInActive) / Integer.parseInt(sTotal)));
                                    colors.add(ActivityCompat.getColor(getActivity(), R.color.pieblue));
                                }

                                if(!sNoData.equals("0")) {
                                    distributionSeries.add("", (Double.parseDouble(sNoData) / Integer.parseInt(sTotal)));
                                    colors.add(ActivityCompat.getColor(getActivity(), R.color.pieblack));
                                }

                                // Every tile gets its count, including tiles whose slice was
                                // skipped because the count was "0".
                                tvMoving.setText(sRunning);
                                tvIgnOff.setText(sStop);
                                tvIdle.setText(sIdle);
                                tvNoData.setText(sNoData);
                                tvTotal.setText(sTotal);
                                tvInactive.setText(sInActive);

                                DefaultRenderer defaultRenderer = new DefaultRenderer();

                                // Builds one series renderer per slice, colored from the matching
                                // colors entry. The shared renderer settings hide labels, legend,
                                // pan and zoom, and show only the slice values.
                                for (int i = 0;i < distributionSeries.getItemCount();i++){
                                    SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer();
                                    simpleSeriesRenderer.setColor(colors.get(i));
                                    defaultRenderer.setShowLabels(false);
                                    defaultRenderer.setDisplayValues(true);
                                    defaultRenderer.setLabelsColor(Color.WHITE);
                                    defaultRenderer.setLabelsTextSize(20);
                                    defaultRenderer.setShowLegend(false);
                                    defaultRenderer.setPanEnabled(false);
                                    defaultRenderer.setZoomEnabled(false);
                                    // The percent format multiplies each fraction by 100 and adds
                                    // a percent sign, so a slice of 0.25 is labelled 25%.
                                    simpleSeriesRenderer.setChartValuesFormat(NumberFormat.getPercentInstance());
                                    defaultRenderer.addSeriesRenderer(simpleSeriesRenderer);
                                }

                                RelativeLayout chartContainer = (RelativeLayout) rootView.findViewById(R.id.chart);

                                // Clears the previous chart first, so each reload replaces the pie
                                // instead of stacking a new one below it.
                                chartContainer.removeAllViews();

                                View mChart = ChartFactory.getPieChartView(getActivity(),
                                        distributionSeries, defaultRenderer);

                                chartContainer.addView(mChart);

                            } else {
                                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // Hides the progress bar on network or conversion failure too, so it does not
                    // stay visible.
                    pbDashboard.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", "" + t.getMessage());
                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The network is checked before any tile is handled, so an offline tap opens the settings
        // dialog even when counts are cached.
        if (isInternetAvailable()) {
            switch (view.getId()) {
                case R.id.vg_total:
                    // A tile opens the detail view only if its last known count passes isFieldOk.
                    // When no load has succeeded yet, or the count is "0", the no-data message is
                    // shown through Utilty.makeSnake.
                    if(isFieldOk(sTotal))
                        openDashboardDetail("TOTAL");
                    else
                        Utilty.makeSnake(view,getMyContext().getString(R.string.nodata_available));
                    break;
                case R.id.vg_moving:
                    if(isFieldOk(sRunning))
                        openDashboardDetail("RUNNING");
                    else
                        Utilty.makeSnake(view,getMyContext().getString(R.string.nodata_available));
                    break;
                case R.id.vg_idle:
                    if(isFieldOk(sIdle))
                        openDashboardDetail("IDLE");
                    else
                        Utilty.makeSnake(view,getMyContext().getString(R.string.nodata_available));
                    break;
                case R.id.vg_in_active:
                    if(isFieldOk(sInActive))
                        openDashboardDetail("INACTIVE");
                    else
                        Utilty.makeSnake(view,getMyContext().getString(R.string.nodata_available));
                    break;

                case R.id.vg_ign_off:
                    if(isFieldOk(sStop))
                        openDashboardDetail("STOP");
                    else
                        Utilty.makeSnake(view,getMyContext().getString(R.string.nodata_available));
                    break;
            }
        } else {
            openSettingDialog();
        }
    }

    /**
     * Shows the detail fragment for one status key, which is passed as the "status" argument and
     * matches the JSON keys read in getDashboardData.
     */
    private void openDashboardDetail(String sStatus){
        DashboardDetail dashboardDetail = new DashboardDetail();
        bundle.putString("status",sStatus);
        dashboardDetail.setArguments(bundle);
        // Replaces whatever is in frame_container and adds the change to the back stack, so Back
        // returns here and onResume reloads the counts.
        fragmentManager.beginTransaction().replace(R.id.frame_container,dashboardDetail).addToBackStack(null).commit();
    }

    /**
     * Returns false for null, "" and "0". Any other string counts as data, including strings such
     * as "00" that are numerically zero.
     */
    private boolean isFieldOk(String sData){
        return sData!=null && !sData.equals("") && !sData.equals("0");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears vgDashboard. The binder came from onCreateView, so this relies on that method
        // having completed for this view.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (isInternetAvailable()) {
            getDashboardData();
        } else {
            openSettingDialog();
        }
        // Stops the swipe spinner right away, even though the request is still running; the
        // progress bar shows the load from here on.
        swipeRefresh.setRefreshing(false);
    }
}
