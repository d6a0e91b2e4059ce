/*
 * Lists one vehicle's daily travel records between a from and a to date-time, and opens
 * StoppageMap at a record's position when it is tapped. onCreate reads the vehicle from the
 * intent, sets the range to today from midnight to the current time, and loads at once through
 * GetDataTask. GetDataTask clears the adapter and queues a request through BaseActivity's
 * getRemote, filling the adapter from the reply. The date buttons open SlideDateTimePicker dialogs
 * whose listeners update calFrom or calTo and the button labels; Apply reloads only after
 * DateTimeValidationCheck accepts the range.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DailyTravelAdapter;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.main.StoppageMap;
import com.taltator.flitrack.vts.models.DailyTravelItem;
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
import retrofit2.Callback;
import retrofit2.Response;

public class DailyTravelDetail extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView tvNoData;
    private Calendar calFrom, calTo;
    /**
     * sdf formats the range sent to the server, and sdfDisplay builds the two-line button labels;
     * Locale.ENGLISH keeps digits and format the same whatever the device locale.
     */
    private SimpleDateFormat sdf, sdfDisplay;
    /**
     * One listener per button is created in onCreate and reused by every picker that button opens.
     */
    private FromDateListener fromDateListener;
    private ToDateListener toDateListener;
    private int iVehicleId;
    private Button btnFromDate, btnToDate;
    private DailyTravelAdapter adapter;
    private ProgressBar pbTravelDetail;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_travel_detail);
        mContext = this;
        adapter = new DailyTravelAdapter(this, false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bindToolBar();
        displayHomeButton();
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        pbTravelDetail = (ProgressBar) findViewById(R.id.pb_report_detail);
        ListView lvTravelDaily = (ListView) findViewById(R.id.lv_report);
        lvTravelDaily.setOnItemClickListener(this);
        lvTravelDaily.setAdapter(adapter);
        Intent intent = getIntent();
        // Falls back to 0 when the intent has no "vehicleId" extra.
        iVehicleId = intent.getIntExtra("vehicleId", 0);
        String vehicleNo = intent.getStringExtra("vehicleNo");
        sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy \n HH:mm", Locale.ENGLISH);
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        findViewById(R.id.btnApply).setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);
        setToolbarTitle(vehicleNo);
        // calTo keeps the current time while calFrom is moved back to 00:00:00 today, so opening
        // the screen at 14:25:10 gives 00:00:00 to 14:25:10; milliseconds are not reset.
        calFrom = Calendar.getInstance(Locale.ENGLISH);
        calTo = Calendar.getInstance(Locale.ENGLISH);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.SECOND, 0);
        btnToDate.setText(sdfDisplay.format(calTo.getTime()));
        btnFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        fromDateListener = new FromDateListener();
        toDateListener = new ToDateListener();
        // Called last, because it formats calFrom and calTo and writes to views that must already
        // be set.
        GetDataTask();
    }

    private void GetDataTask() {
        // Old rows are removed before the request, so a failed load leaves the list empty rather
        // than stale.
        adapter.clear();
        String fromDate = sdf.format(calFrom.getTime());
        String toDate = sdf.format(calTo.getTime());
        pbTravelDetail.setVisibility(View.VISIBLE);
        // Retrofit runs this callback on the Android main thread, so it can update views directly.
        getRemote().getDailyTravelDetail("getDailyTravelDetail", getHelper().getUserId(), iVehicleId, fromDate, toDate).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    // The progress bar is hidden first so every path below, including the catch,
                    // ends with it hidden.
                    pbTravelDetail.setVisibility(View.INVISIBLE);
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            // An empty data list shows tvNoData; a non-empty one hides it.
                            if (apiResult.data.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                ArrayList<DailyTravelItem> arrayList = new ArrayList<>();
                                for (int i = 0; i < apiResult.data.size(); i++) {
                                    // Each row must carry every key read below; a missing key
                                    // makes get return null, and the resulting exception reaches
                                    // the catch, shows "error" and drops the whole batch, since
                                    // the adapter is filled only after the loop.
                                    JsonObject object = apiResult.data.get(i);
                                    int vehicleId = object.get("VEHICLE_ID").getAsInt();
                                    String companyName = object.get("COMPANY").getAsString();
                                    String vehicleType = object.get("VEHICLETYPE").getAsString();
                                    String vehicleNumber = object.get("VEHICLE_NUMBER").getAsString();
                                    String ignition = object.get("IGNITION").getAsString();
                                    String dateTime = object.get("DATETIME").getAsString();
                                    String distance = object.get("DISTANCE").getAsString();
                                    String avgSpeed = object.get("AVGSPEED").getAsString();
                                    String location = object.get("LOCATION").getAsString();
                                    // LAT and LON are kept as a LatLng so onItemClick can pass the
                                    // record's position to the map.
                                    LatLng latlng = new LatLng(object.get("LAT").getAsDouble(), object.get("LON").getAsDouble());
                                    DailyTravelItem dailyTravel = new DailyTravelItem(vehicleId, vehicleType, vehicleNumber, dateTime, distance, avgSpeed, ignition, location, latlng, companyName);
                                    arrayList.add(dailyTravel);
                                }
                                adapter.addTravelDailyData(arrayList);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }
                } catch (Exception e) {
                    makeToast("error");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                pbTravelDetail.setVisibility(View.INVISIBLE);
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate:
                // Each picker opens at the current value of its own calendar.
                new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(fromDateListener).setInitialDate(calFrom.getTime()).setTheme(SlideDateTimePicker.HOLO_LIGHT).setIs24HourTime(true).setIndicatorColor(Color.parseColor("#1A7EAD")).build().show();
                break;
            case R.id.btnToDate:
                new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(toDateListener).setInitialDate(calTo.getTime()).setTheme(SlideDateTimePicker.HOLO_LIGHT).setIs24HourTime(true).setIndicatorColor(Color.parseColor("#1A7EAD")).build().show();
                break;
            case R.id.btnApply:
                // The list is reloaded only when the range passes validation; otherwise the toast
                // from the check is the only result.
                if (DateTimeValidationCheck()) GetDataTask();
                break;
        }
    }

    /**
     * Rejects a to time before the from time, and ranges longer than seven whole days; equal times
     * pass. Days come from integer division of the millisecond gap by 86,400,000, so 7 days 23
     * hours 59 minutes gives 7 and passes, while exactly 8 days gives 8 and is rejected.
     */
    public boolean DateTimeValidationCheck() {
        boolean bDateTimeValidation = true;
        long startDate = calFrom.getTimeInMillis();
        long endDate = calTo.getTimeInMillis();
        long timeDiff = endDate - startDate;
        long days = timeDiff / (24 * 60 * 60 * 1000);
        if (timeDiff < 0) {
            bDateTimeValidation = false;
            Utilty.makeToast(mContext, getString(R.string.to_date_must_be_grater_then_from_date));
        } else if (days > 7) {
            bDateTimeValidation = false;
            Utilty.makeToast(mContext, getString(R.string.date_difference_not_allow_more_then_seven_day));
        }
        return bDateTimeValidation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the adapter's items, and StoppageMap receives vehicleNo,
        // latitude and longitude as extras.
        DailyTravelItem item = (DailyTravelItem) adapter.getItem(position);
        Intent intent = new Intent(this, StoppageMap.class);
        intent.putExtra("vehicleNo", item.getVehicleNumber());
        intent.putExtra("latitude", item.getLatlng().latitude);
        intent.putExtra("longitude", item.getLatlng().longitude);
        startActivity(intent);
    }

    /**
     * The picked Date replaces the whole calFrom time; no range check happens here, only when
     * Apply is pressed.
     */
    private class FromDateListener extends SlideDateTimeListener {
        @Override
        public void onDateTimeSet(Date date) {
            calFrom.setTime(date);
            btnFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        }
    }

    /**
     * Same as FromDateListener but for calTo and btnToDate.
     */
    private class ToDateListener extends SlideDateTimeListener {
        @Override
        public void onDateTimeSet(Date date) {
            calTo.setTime(date);
            btnToDate.setText(sdfDisplay.format(calTo.getTime()));
        }
    }
}
