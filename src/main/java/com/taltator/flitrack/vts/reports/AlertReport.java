/*
 * Shows alerts for a date range fetched from a remote service, filters them by the search text,
 * and opens a map for a tapped alert. The calendars calFrom and calTo hold the range: the date
 * pickers write to them, DateTimeValidationCheck checks them when Apply is pressed, and
 * getAlertData formats them with sdfMain into the request. AlertCallBack turns the JSON rows of
 * the reply into AlertDetailItem objects for the adapter. Intent extras read in onResume can limit
 * the request to one vehicle or reset the range to today.
 */
package com.taltator.flitrack.vts.reports;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.AlertDetailAdapter;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.main.AlertMap;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.AlertDetailItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimeListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimePicker;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance handles clicks on both date buttons, taps on list items, swipe-to-refresh and edits
 * in the search box.
 */
public class AlertReport extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    private Button btnFromDate, btnToDate;
    /**
     * Each listener copies the picked date into its calendar and its button label but does not
     * reload anything, so a new range takes effect only through Apply.
     */
    private SlideDateTimeListener fromDateListner, toDateListner;
    private ListView listView;
    private AlertDetailAdapter adapter;
    private ProgressBar pb_alertReport;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * calFrom and calTo are the single source of the range for the pickers, the validation and the
     * request, and setDefaultDate replaces both objects.
     */
    private Calendar calFrom, calTo;
    /**
     * sdfDisplay puts a line break between date and time for the two-line button labels, while
     * sdfMain gives the dd-MM-yyyy HH:mm:ss text sent to the server.
     */
    private SimpleDateFormat sdfDisplay;
    private SimpleDateFormat sdfMain;

    /**
     * These fields are overwritten for every row while a reply is parsed and only carry values
     * into the AlertDetailItem constructor.
     */
    private String VehicleNo, AlertDateTime, IgnitionType, Location, Category_id;
    private TextView txtNoData;
    /**
     * isOpenFromBar and vehicleId are read from the launching intent again on every onResume.
     */
    private boolean isOpenFromBar;
    private String vehicleId;
    @BindView(R.id.panel_date_from_to)
    LinearLayout panelDateFromTo;
    @BindView(R.id.edSearch)
    EditText edSearch;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_report);
        ButterKnife.bind(this);
        bindToolBar();
        displayHomeButton();

        setToolbarTitle(getString(R.string.alerts));
        initializeVariable();
        // This must run after initializeVariable because it writes the labels of the date buttons
        // found there.
        setDefaultDate();
        edSearch.addTextChangedListener(this);

        toDateListner = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                calTo.setTime(date);
                btnToDate.setText(sdfDisplay.format(date));
            }
        };

        fromDateListner = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                calFrom.setTime(date);
                btnFromDate.setText(sdfDisplay.format(date));
            }
        };

        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // The refresh layout is looked up without a binding, so the listener is attached only when
        // the layout contains that view.
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            swipeRefresh.setOnRefreshListener(this);
        }

        // setRights can finish the activity, but onCreate has already completed by the time it
        // runs. It reopens the main screen for a screen opened from the notification bar.
        isOpenFromBar = getIntent().getBooleanExtra("openFromNotificationBar", false);
        setRights();
    }

    private void setRights() {
        // Rights are enforced only when the list is non-null and non-empty, and the screen closes
        // when the list lacks "1212".
        if (getHelper().getAllScreenRights() != null && getHelper().getAllScreenRights().size() > 0) {
            if (!getHelper().getAllScreenRights().contains("1212")) {
                finish();
                if (isOpenFromBar) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("openFromNotificationBar", true));

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOpenFromBar = getIntent().getBooleanExtra("openFromNotificationBar", false);
        vehicleId = getIntent().getStringExtra("vehicleId");
        // A vehicleId in the intent hides the date panel, and the same value is passed to every
        // request that getAlertData makes.
        if (vehicleId != null) {
            panelDateFromTo.setVisibility(View.GONE);
        }
        if (isOpenFromBar) {
            // When the screen is opened from a notification, the range goes back to today 00:00
            // through now before the reload.
            setDefaultDate();
        }
        if (isInternetAvailable()) {
            refreshData();
        } else {
            openSettingDialog();
        }
        try {
            // Clears every notification this app has posted, and any exception from the service
            // lookup is only printed.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDefaultDate() {
        // The from date becomes today at 00:00:00 and the to date is the current moment, e.g.
        // 14:35 gives 00:00 to 14:35 of the same day.
        calFrom = Calendar.getInstance();
        calTo = Calendar.getInstance();
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);

        sdfMain = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy" + " \n HH:mm", Locale.ENGLISH);
        btnFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        btnToDate.setText(sdfDisplay.format(calTo.getTime()));
    }

    private void initializeVariable() {
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        pb_alertReport = (ProgressBar) findViewById(R.id.pb_alertReport);
        listView = (ListView) findViewById(R.id.alertListview);
        adapter = new AlertDetailAdapter(this);
        listView.setOnItemClickListener(this);

        txtNoData = (TextView) findViewById(R.id.txtNodata);
        txtNoData.setVisibility(View.GONE);
        // The progress bar stays visible from the start until the first reply or failure hides it.
        pb_alertReport.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        Button btnApply = (Button) findViewById(R.id.btnApply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Apply checks the range; onResume and swipe-to-refresh reload without
                // validating.
                if (DateTimeValidationCheck()) {
                    if (isInternetAvailable()) {
                        try {
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Subtracts the millisecond times. A To before From is rejected, and so is a gap of more than
     * 7 whole days; each rejection shows a toast.
     */
    public boolean DateTimeValidationCheck() {
        boolean isvalid;
        long fromMills = calFrom.getTimeInMillis();
        long toMills = calTo.getTimeInMillis();

        long diff = toMills - fromMills;
        long ddays = diff / (24 * 60 * 60 * 1000);

        if (diff < 0) {
            makeLongToast(getString(R.string.to_date_must_be_grater_then_from_date));
            isvalid = false;

        } else if (ddays > 7) {
            makeLongToast(getString(R.string.date_difference_not_allow_more_then_seven_day));
            isvalid = false;
        } else {
            isvalid = true;
        }

        return isvalid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate:
                // The picker starts at the current calendar value, so it reopens at the last date
                // that was chosen.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(fromDateListner)
                        .setInitialDate(calFrom.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();

                break;
            case R.id.btnToDate:
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(toDateListner)
                        .setInitialDate(calTo.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes the adapter's current, possibly filtered, contents, and the
        // item's fields go to AlertMap under these extra keys.
        AlertDetailItem alertDetailItem = (AlertDetailItem) adapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), AlertMap.class);
        intent.putExtra("Lat", alertDetailItem.getLAT());
        intent.putExtra("Lon", alertDetailItem.getLON());
        intent.putExtra("VehicleNo", alertDetailItem.getVehicle_number());
        intent.putExtra("alerttype", alertDetailItem.getIgnition_type());
        intent.putExtra("Location", alertDetailItem.getLocation());
        intent.putExtra("alertdatetime", alertDetailItem.getAlert_datetime());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        try {
            Utilty.hideKeyboard(getApplicationContext(), edSearch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so the swipe spinner stops at once and the progress bar
        // shown by getAlertData marks the load.
        refreshData();
        swipeRefresh.setRefreshing(false);
    }

    private void refreshData() {
        // Every path to a reload passes this connectivity check; without a connection the settings
        // dialog opens and no request is sent.
        if (isInternetAvailable()) {
            getAlertData();
        } else {
            openSettingDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Returning from an activity opened from a notification starts MainActivity first,
            // then still hands the item to the superclass.
            if (isOpenFromBar) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("openFromNotificationBar", true));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAlertData() {
        pb_alertReport.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // Clearing the adapter before the request means that old rows never stay on screen
            // next to the new range.
            adapter.clear();
        }

        String fromDate = sdfMain.format(calFrom.getTime());
        String toDate = sdfMain.format(calTo.getTime());
        // Clearing the search box fires onTextChanged with an empty string, which resets the
        // filter and hides the no-match text before new data arrives.
        edSearch.setText("");
        getRemote().getAlertsData("getAlertDashBoardData", getHelper().getUserId(), fromDate, toDate, vehicleId).enqueue(new AlertCallBack());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Filtering completes asynchronously; the listener gets the number of matches left after
        // applying the query.
        adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                // The message shows only for a non-empty query with no matches. With a prefix N
                // characters long and the query "ab", the span covers N to N+2.
                if (count == 0 && !s.toString().equals("")) {
                    String errorString = "";
                    errorString += getString(R.string.no_match_found_for);
                    txtNoData.setText(errorString);
                    highlightNoData(errorString + s.toString(), errorString.length(), errorString.length() + s.length());
                    txtNoData.setVisibility(View.VISIBLE);

                } else {
                    txtNoData.setVisibility(View.GONE);
                }
            }
        });

    }

    private void highlightNoData(String msg, int startPos, int endPos) {
        // Red and bold are applied to the same range so that only the echoed query stands out;
        // this text replaces the plain prefix set just before.
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(msg);
        StyleSpan bold = new StyleSpan(Typeface.BOLD); // Span to make text bold
        spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(bold, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtNoData.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private class AlertCallBack implements retrofit2.Callback<ApiResult> {

        @Override
        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
            try {
                pb_alertReport.setVisibility(View.INVISIBLE);
                // The no-data text is reset here because the search handler may have left a
                // no-match message in the same view.
                ApiResult apiResult = response.body();
                txtNoData.setText(getString(R.string.no_data));
                try {
                    Utilty.hideKeyboard(getApplicationContext(), edSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (apiResult != null) {
                    if (apiResult.result.equals("SUCCESS")) {
                        // Clearing again guards against rows added between the request and this
                        // reply.
                        adapter.clear();

                        if (apiResult.data.size() > 0) {
                            txtNoData.setVisibility(View.GONE);
                            ArrayList<AlertDetailItem> alItem = new ArrayList<>();
                            for (int i = 0; i < apiResult.data.size(); i++) {
                                JsonObject object = apiResult.data.get(i);

                                // A missing key or a null value in any row throws into the outer
                                // catch before addData, so the list stays empty for that reply
                                // and the server error is shown.
                                VehicleNo = object.get("VEHICLENO").getAsString();
                                AlertDateTime = object.get("ALERTDATE").getAsString();
                                IgnitionType = object.get("ALERT").getAsString();
                                Location = object.get("LOCATION").getAsString();
                                Category_id = object.get("CATEGORY").getAsString();
                                double LAT = object.get("LAT").getAsDouble();
                                double LON = object.get("LON").getAsDouble();
                                alItem.add(new AlertDetailItem(VehicleNo, AlertDateTime, IgnitionType, Location, Category_id, LAT, LON));
                            }
                            // All rows are handed to the adapter at once, after the whole array
                            // has parsed.
                            adapter.addData(alItem);
                        } else {
                            txtNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }
                } else {
                    makeToast(getString(R.string.oops_something_wrong_server));
                }
            } catch (Exception e) {
                e.printStackTrace();
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        }

        @Override
        public void onFailure(Call<ApiResult> call, Throwable t) {
            // A network failure only hides the progress bar and shows a toast; the list was
            // already cleared when the request started.
            pb_alertReport.setVisibility(View.INVISIBLE);
            makeToast(getString(R.string.oops_something_wrong_server));
        }
    }

}
