/*
 * Shows the stops one vehicle made between two dates, and opens a map for a stop the user taps.
 * The activity reads the date range, vehicle id and vehicle name from the intent that started it,
 * and uses the name as the toolbar title. It then asks the remote API for stop details using the
 * logged-in user's id. The asynchronous reply is parsed into StopReportDetailItem rows and handed
 * to StopDetailAdapter. A row click reads that row back from the adapter and passes its
 * coordinates and the vehicle name to StoppageMap.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.StopDetailAdapter;
import com.taltator.flitrack.vts.main.StoppageMap;
import com.taltator.flitrack.vts.models.StopReportDetailItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StopDetail extends BaseActivity implements AdapterView.OnItemClickListener {
    private ArrayList<StopReportDetailItem> arrayList;
    /**
     * Report operation name, passed as the first argument of the remote call.
     */
    private static final String STOP_RPT_DETAIL = "getStopPageDetailSummary";
    private TextView txtNoDataAvalable;

    private StopDetailAdapter adapter;
    private int vehicleId;
    /**
     * The dates go to the server exactly as received in the intent, and are null if the extras are
     * absent. vehicleName is both the toolbar title and an extra for the map screen.
     */
    private String fromDate, toDate,vehicleName;
    private ProgressBar pb_stopDetail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_detail_fragment);

        fromDate = "";
        toDate = "";
        initializeVariable();


    }

    /**
     * Binds views, reads the intent extras and starts the first request. It has to run after
     * setContentView, since every findViewById here depends on that layout.
     */
    private void initializeVariable() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        bindToolBar();
        displayHomeButton();

        arrayList = new ArrayList<>();
        ListView lv_StopDetailList = (ListView) findViewById(R.id.lv_StopDetailList);
        // The adapter is attached before any request starts, so the reply callback can add rows to
        // it directly.
        adapter = new StopDetailAdapter(this);

        lv_StopDetailList.setAdapter(adapter);

        pb_stopDetail = (ProgressBar) findViewById(R.id.pb_stopDetail);
        // The progress bar is shown before the network check; without a connection the settings
        // dialog opens instead and the bar is hidden again.
        pb_stopDetail.setVisibility(View.VISIBLE);

        txtNoDataAvalable = (TextView) findViewById(R.id.txtNoDataAvalable);

        fromDate = getIntent().getStringExtra("fromdate");
        toDate = getIntent().getStringExtra("todate");
        // When the "vehicle_id" extra is missing, the id falls back to 1.
        vehicleId = getIntent().getIntExtra("vehicle_id", 1);
        vehicleName = getIntent().getStringExtra("vehicleNo");

        setToolbarTitle(vehicleName);

        lv_StopDetailList.setOnItemClickListener(this);

        if (isInternetAvailable()) {
            getStopPageDetailSummary();
        } else {
            pb_stopDetail.setVisibility(View.INVISIBLE);
            openSettingDialog();
        }

    }

    /**
     * The row is taken from the adapter by position, and StoppageMap receives that stop's latitude
     * and longitude plus the vehicle name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        StopReportDetailItem item = (StopReportDetailItem) adapter.getItem(position);

        Intent intent = new Intent(this,StoppageMap.class);
        intent.putExtra("latitude",item.getLat());
        intent.putExtra("longitude",item.getLon());
        intent.putExtra("vehicleNo",vehicleName);
        startActivity(intent);


    }

    /**
     * api for getting stoppage page summary
     */
    private void getStopPageDetailSummary() {

        // Connectivity is checked again here, so the method also works when called on its own.
        // Offline, it only opens the settings dialog and sends nothing.
        if (isInternetAvailable()) {
            pb_stopDetail.setVisibility(View.VISIBLE);

            try {
                // The call carries the report name, the session user's id, the vehicle id and both
                // date strings. enqueue runs it in the background, and Retrofit delivers the
                // callbacks on the main thread, where the views are touched.
                Call<ApiResult> result = getRemote().
                        getStopPageDetailSummary(STOP_RPT_DETAIL, getHelper().getUserId(),
                                vehicleId, fromDate, toDate);

                result.enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        // Every response, including an error one, ends the loading state and hides
                        // the no-data text before the body is examined.
                        pb_stopDetail.setVisibility(View.INVISIBLE);
                        txtNoDataAvalable.setVisibility(View.GONE);

                        // Retrofit gives a null body for an unsuccessful HTTP status, and that
                        // case ends in the generic server-error toast.
                        ApiResult apiResult = response.body();

                        if (apiResult != null) {
                            // Only a result of exactly "SUCCESS" is treated as data. Any other
                            // value shows the server-error toast.
                            if (apiResult.result.equals("SUCCESS")) {

                                // Rows are collected in a local list first, so each reply reaches
                                // the adapter in a single addData call.
                                ArrayList<StopReportDetailItem> list = new ArrayList<>();

                                // An empty data array counts as a valid answer and shows the
                                // no-data text instead of a toast.
                                if (apiResult.data.size() > 0) {
                                    txtNoDataAvalable.setVisibility(View.GONE);
                                    try {

                                        for (int i = 0; i < apiResult.data.size(); i++) {

                                            JsonObject object = apiResult.data.get(i);

                                            // Every key must be present and non-null. A missing
                                            // field throws, no row from that response is added
                                            // and the server error is shown.
                                            double LAT = object.get("LAT").getAsDouble();
                                            double LON = object.get("LON").getAsDouble();
                                            String LOCATION = object.get("LOCATION").getAsString();
                                            String DISTANCE = object.get("DISTANCE").getAsString();

                                            String DURATION = object.get("DURATION").getAsString();
                                            String PARKING = object.get("PARKING").getAsString();
                                            String DEPARTURE = object.get("DEPARTURE").getAsString();
                                            String ARRIVAL = object.get("ARRIVAL").getAsString();


                                            String NOOFALERT = object.get("NOOFALERT").getAsString();
                                            String STOPNO = object.get("STOPNO").getAsString();


                                            list.add(new StopReportDetailItem(LAT,
                                                    LON, LOCATION, DISTANCE,
                                                    DURATION, PARKING, DEPARTURE,
                                                    ARRIVAL, NOOFALERT, STOPNO));

                                        }
                                        adapter.addData(list);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        makeToast(getString(R.string.oops_something_wrong_server));
                                    }
                                } else {
                                    txtNoDataAvalable.setVisibility(View.VISIBLE);
                                }
                            } else {
                                makeToast(getString(R.string.oops_something_wrong_server));
                            }

                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // A network or conversion failure also hides the progress bar, but leaves
                        // the no-data text as it was.
                        pb_stopDetail.setVisibility(View.INVISIBLE);
                        makeToast(getString(R.string.oops_something_wrong_server));

                    }
                });
            } catch (Exception e) {
                // Errors raised while building or queueing the call are only printed to the log.
                e.printStackTrace();
            }


        } else {
            openSettingDialog();
        }

    }


}
