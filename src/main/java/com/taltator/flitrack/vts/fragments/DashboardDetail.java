/*
 * Lists the user's vehicles for one dashboard status, or as a temperature report, with a search
 * box and pull-to-refresh. onCreateView reads the "status" and "isTempReport" arguments and builds
 * the adapter. onResume and onRefresh then call getDashboardDetailData, which fetches rows through
 * the remote API, turns each JSON object into a DashboardDetailItem and hands the list to the
 * adapter. Typing in the search box runs the adapter's filter and shows a highlighted no-match
 * message, and tapping a row opens live tracking for that vehicle. The arrayList field is shared
 * by the loader and the input filter, which blocks typing while the list is empty.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DashboardDetailAdapter;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardDetailItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardDetail extends BaseFragment
        implements TextWatcher, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shows either the no-data message or a no-match message with the query highlighted, and is
     * hidden whenever the list or the filter has rows.
     */
    private TextView tvNoData;
    /**
     * Holds the rows from the last successful load. Its size decides whether search input is
     * accepted and whether a reload must first clear the adapter and the search text.
     */
    private ArrayList<DashboardDetailItem> arrayList;

    /**
     * Sent to the server with each load; it comes from the "status" argument and is "TOTAL" when
     * the fragment has no arguments.
     */
    private String vehicleStatus;
    private EditText edSearch;
    private DashboardDetailAdapter adapter;
    private ProgressBar pbDD;
    private ListView lvDD;
    /**
     * When true, the adapter is built for temperature rows, the title changes, and tapping a row
     * no longer opens live tracking.
     */
    private boolean isTempReport;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Refuses every keystroke while no rows are loaded. Returning an empty string replaces the
     * typed characters with nothing, while returning null keeps the input as typed, so the search
     * box stays empty until a load has filled arrayList.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (arrayList.size() == 0) {
                return "";
            }
            return null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dashboard_detail, container, false);
        edSearch = (EditText) rootView.findViewById(R.id.edSearch);
        pbDD = (ProgressBar) rootView.findViewById(R.id.pbDD);

        arrayList = new ArrayList<>();

        // The fragment itself is the watcher, and its onTextChanged drives the filtering.
        edSearch.addTextChangedListener(this);
        edSearch.setFilters(new InputFilter[]{filter});
        tvNoData = rootView.findViewById(R.id.txtNoDataAvalable);
        tvNoData.setVisibility(View.GONE);

        lvDD = (ListView) rootView.findViewById(R.id.lvDashboardDetail);
        // This is set before setRights runs, so setRights can clear it again.
        lvDD.setOnItemClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        // The refresh view is optional in the layout. Without it onRefresh is never registered, so
        // onRefresh's use of swipeRefresh only runs when the view exists.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }
        setRights();

        try {
            vehicleStatus = getArguments() != null ? getArguments().getString("status") : "TOTAL";
            // A missing flag reads as false. Any exception while reading the arguments is only
            // logged, and isTempReport then keeps its default of false.
            isTempReport = getArguments().getBoolean("isTempReport", false);
            Log.d("Status", "" + vehicleStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built only after isTempReport is known, because it takes the flag at
        // construction.
        adapter = new DashboardDetailAdapter(mContext, isTempReport);
        lvDD.setAdapter(adapter);
        if (mContext != null) {
            // This cast needs the host to be an AppCompatActivity. The subtitle is cleared so only
            // the title shows.
            ActionBar actionBar = ((AppCompatActivity) mContext).getSupportActionBar();
            if (actionBar != null) {
                if (isTempReport)
                    actionBar.setTitle(R.string.TEMPERATURE_REPORT);
                else
                    actionBar.setTitle(R.string.status);
                actionBar.setSubtitle(null);
            }
        }

        return rootView;
    }

    //Check Rights for the Screens
    public void setRights() {
        // When the allowed screen IDs lack this screen's ID, rows stop responding to taps. Search
        // and refresh still work.
        if (!Constants.ALL_SCREEN_IDS.contains("1475")) {

            lvDD.setOnItemClickListener(null);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // The listener fires after the adapter's filter publishes its results. An empty query
        // never shows the message, so clearing the box hides it.
        adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                if (count == 0 && !s.toString().equals("")) {
                    String errorString = getMyContext().getString(R.string.no_match_found_for);
                    tvNoData.setText(errorString);
                    // Only the query part of the message is red and bold. For example, a
                    // 19-character message and the query "AB" give a span from 19 to 21, with the
                    // end exclusive.
                    highlightNoData(errorString + s.toString(), errorString.length(), s.length() + errorString.length());
                    tvNoData.setVisibility(View.VISIBLE);
                } else
                    tvNoData.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Taps do nothing on temperature-report rows or when there is no network.
        if (!isTempReport && InternetCheck.isNetworkAvailable(mContext)) {
            DashboardDetailItem model = (DashboardDetailItem) adapter.getItem(position);
            // A row whose status contains "NODATA" shows a toast instead of opening tracking.
            if (model.getVehicleStatus().contains("NODATA")) {
                makeToast(getMyContext().getString(R.string.no_data));
            } else {
                hideKeyboardIfOpen();
                // The stored tracking token is removed first. The bundle then carries the vehicle
                // ID and the OPEN_FROM_VEHICLE_STATUS flag to the live tracking fragment.
                getHelper().removeTrackingToken();
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.VEHICLE_ID, model.getVehicleId());
                bundle.putBoolean(Constants.OPEN_FROM_VEHICLE_STATUS, true);
                // Navigation goes through the MainActivity singleton, which opens the fragment by
                // tag. The action bar title is switched to the tracking string here.
                MainActivity.getInstance().openFragmentByTag(Constants.TAG_LIVE_TRACKING, bundle, true);
                MainActivity.getInstance().getSupportActionBar().setTitle(getMyContext().getString(R.string.tracking));
            }
        }
    }

    private void hideKeyboardIfOpen() {
        try {
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves alone a keyboard that was shown with SHOW_FORCED. Any
            // failure, such as a null input manager, is only logged.
            inputManager.hideSoftInputFromWindow(edSearch.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns msg into a spannable text with the characters from startPos up to endPos (exclusive)
     * in red and bold, and replaces the text view's content with it.
     */
    private void highlightNoData(String msg, int startPos, int endPos) {
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(msg);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNoData.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onRefresh() {
        Utilty.hideKeyboard(getActivity(), edSearch);
        if (isInternetAvailable()) {
            getDashboardDetailData();
        } else {
            openSettingDialog();
        }
        // The swipe spinner stops at once while the request keeps running, and pbDD shows the
        // load's progress instead.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning to this screen fetches fresh rows.
        if (isInternetAvailable()) {
            getDashboardDetailData();
        } else {

            openSettingDialog();
        }
    }

    private void getDashboardDetailData() {
        // Old rows and the search text are cleared before a new load. Setting the text to empty
        // also fires onTextChanged with an empty query, which hides any no-match message.
        if (arrayList.size() > 0) {
            arrayList.clear();
            adapter.clear();
            edSearch.setText("");
        }
        pbDD.setVisibility(View.VISIBLE);
        try {
            // Retrofit delivers these callbacks on the main thread, so views are touched directly.
            // The outer try only catches failures while building or enqueuing the call.
            getRemote().getDashboardData("getDashboardData",
                    getHelper().getUserId(), vehicleStatus, isTempReport)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            try {
                                pbDD.setVisibility(View.INVISIBLE);
                                ApiResult apiResult = response.body();
                                if (apiResult != null) {
                                    // Only the exact result "SUCCESS" is accepted. Any other
                                    // result, or a null body, shows the server error toast.
                                    if (apiResult.result.equals("SUCCESS")) {
                                        tvNoData.setVisibility(View.GONE);
                                        if (apiResult.data.size() > 0) {
                                            // A reload that overlapped another one replaces its
                                            // rows; addData below tells the list.
                                            arrayList.clear();

                                            int VEHICLEID;
                                            String VEHICLE_NUMBER, VEHICLESTATUS, LOCATIONVEHICLE, VEHICLETYPE, DATA_RECEIVED_TIME, BATTERYSTATUS;
                                            DashboardDetailItem tp;
                                            String IMMOBILIZE;
                                            String SECURITY;

                                            for (int i = 0; i < apiResult.data.size(); i++) {
                                                // Each row starts from these defaults, so a row
                                                // that lacks an optional key gets the default,
                                                // not the previous row's value.
                                                String IGN = "", AC = "", PWR = "", GPS = "", FUELPORT = "", TANKPORT = "", DOORPORT = "", TEMPRATUREPORT = "",
                                                        SPEED = "", DRIVER_NO = "", ddLat = "0.0", ddLon = "0.0", IMEINO = "";
                                                String temp = "", unit = "C";
                                                JsonObject object = apiResult.data.get(i);
                                                // These six keys are required. If one is missing,
                                                // get returns null and the call throws. The catch
                                                // below then shows "error", and none of this
                                                // response's rows reach the adapter, because they
                                                // are handed over only after the loop.
                                                VEHICLEID = object.get("VEHICLE_ID").getAsInt();
                                                VEHICLE_NUMBER = object.get("VEHICLE_NUMBER").getAsString();
                                                VEHICLESTATUS = object.get("VEHICLESTATUS").getAsString();
                                                LOCATIONVEHICLE = object.get("LOCATION").getAsString();
                                                VEHICLETYPE = object.get("VEHICLETYPE").getAsString();
                                                DATA_RECEIVED_TIME = object.get("DATA_RECEIVED_TIME").getAsString();

                                                if (object.has("DRIVER_NO"))
                                                    DRIVER_NO = object.get("DRIVER_NO").getAsString();

                                                if (object.has("LAT"))
                                                    ddLat = object.get("LAT").getAsString();

                                                if (object.has("LON"))
                                                    ddLon = object.get("LON").getAsString();

                                                if (object.has("IMEINO"))
                                                    IMEINO = object.get("IMEINO").getAsString();

                                                if (object.has("IGNITION"))
                                                    IGN = object.get("IGNITION").getAsString();

                                                // The port states from AC through TEMPRATURE are
                                                // lowercased. IGNITION and the remaining fields keep
                                                // the server's casing.
                                                if (object.has("AC"))
                                                    AC = object.get("AC").getAsString().toLowerCase();

                                                if (object.has("POWER"))
                                                    PWR = object.get("POWER").getAsString().toLowerCase();

                                                if (object.has("GPS"))
                                                    GPS = object.get("GPS").getAsString().toLowerCase();

                                                if (object.has("FUEL"))
                                                    FUELPORT = object.get("FUEL").getAsString().toLowerCase();

                                                if (object.has("TANK"))
                                                    TANKPORT = object.get("TANK").getAsString().toLowerCase();

                                                if (object.has("DOOR"))
                                                    DOORPORT = object.get("DOOR").getAsString().toLowerCase();

                                                if (object.has("TEMPRATURE"))
                                                    TEMPRATUREPORT = object.get("TEMPRATURE").getAsString().toLowerCase();

                                                // Defaults when keys are absent: speed "0 km/h",
                                                // IMMOBILIZE and SECURITY "Off", battery status the
                                                // no-data string, temperature empty, and unit "C".
                                                SPEED = "0 km/h";
                                                if (object.has("SPEED"))
                                                    SPEED = object.get("SPEED").getAsString();

                                                if (object.has("IMMOBILIZE"))
                                                    IMMOBILIZE = object.get("IMMOBILIZE").getAsString();
                                                else
                                                    IMMOBILIZE = "Off";

                                                if (object.has("SECURITY"))
                                                    SECURITY = object.get("SECURITY").getAsString();
                                                else
                                                    SECURITY = "Off";

                                                if (object.has("BATTERYSTATUS"))
                                                    BATTERYSTATUS = object.get("BATTERYSTATUS").getAsString();
                                                else
                                                    BATTERYSTATUS = getMyContext().getString(R.string.no_data);

                                                if (object.has("TEMPERATURE"))
                                                    temp = object.get("TEMPERATURE").getAsString();

                                                if (object.has("UNIT"))
                                                    unit = object.get("UNIT").getAsString();

                                                tp = new DashboardDetailItem(VEHICLEID, VEHICLE_NUMBER, VEHICLESTATUS, LOCATIONVEHICLE, VEHICLETYPE,
                                                        DRIVER_NO, ddLat, ddLon, IMEINO, IGN, AC, FUELPORT, PWR, TANKPORT, DOORPORT,
                                                        TEMPRATUREPORT, GPS, IMMOBILIZE, SECURITY, DATA_RECEIVED_TIME, BATTERYSTATUS, SPEED, temp, unit);
                                                arrayList.add(tp);
                                            }
                                            // Passes the row count to the helper's
                                            // refresh-interval setting, then gives the parsed rows
                                            // to the adapter.
                                            getHelper().setRefreshInterval(apiResult.data.size());
                                            adapter.addData(arrayList);
                                        } else {
                                            // A successful but empty result shows the no-data
                                            // message in place of rows.
                                            tvNoData.setText(getMyContext().getString(R.string.no_data));
                                            tvNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                    }
                                } else {
                                    makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                makeToast("error");
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            Log.e("ERROR", "Error in dd", t);
                            // A network failure hides the spinner and shows the server error
                            // toast. Rows cleared before the call stay cleared.
                            pbDD.setVisibility(View.INVISIBLE);
                            makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
