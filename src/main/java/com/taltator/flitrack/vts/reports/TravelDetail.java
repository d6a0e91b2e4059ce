/*
 * Shows one vehicle's travel summary for a date range as a list of per-row entries. onCreate sets
 * the layout and toolbar, then initializeVariable finds the views, attaches the adapter and reads
 * the intent extras vehicle_id, fromdate, todate and vehicleNo before calling
 * getTravelDetailSummary. That method sends an asynchronous request with the session user id and
 * those extras. Its callback hides the progress bar and turns each JSON object into a TravelItem
 * in arrayList, which it hands to the adapter, or it shows the no-data text or a toast. The extras
 * must be read before the request is built, because the request takes them from the fields.
 */
package com.taltator.flitrack.vts.reports;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.TravelDetailAdapter;
import com.taltator.flitrack.vts.extra.SocketConnection;
import com.taltator.flitrack.vts.models.TravelItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelDetail extends BaseActivity implements AdapterView.OnItemClickListener {
    private TravelDetailAdapter adapter;
    /**
     * Read from the "vehicle_id" extra, which falls back to 1 when the extra is absent.
     */
    private int VehId;
    /**
     * Both are overwritten in initializeVariable, and getStringExtra gives null when an extra is
     * absent.
     */
    private String fromDate = "", toDate = "";
    private TextView tvNoData;
    /**
     * Rebuilt on each SUCCESS response and then passed whole to the adapter.
     */
    private ArrayList<TravelItem> arrayList;
    private SocketConnection connection;
    private ProgressBar pb_travelDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        connection = new SocketConnection(this);
        // Must exist before the request is sent, because the response callback reads and clears
        // it.
        arrayList = new ArrayList<TravelItem>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists only after setSupportActionBar, and initializeVariable later sets
        // its title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after setContentView because it looks views up by id, and it ends by starting the
        // network request.
        initializeVariable();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initializeVariable() {
        ListView lv_TravelDetailList = (ListView) findViewById(R.id.lv_TravelDetailList);
        pb_travelDetail = (ProgressBar) findViewById(R.id.pb_travelDetail);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        assert pb_travelDetail != null;
        // The bar stays visible until a response or failure callback hides it.
        pb_travelDetail.setVisibility(View.VISIBLE);
        adapter = new TravelDetailAdapter(TravelDetail.this);
        lv_TravelDetailList.setAdapter(adapter);
        lv_TravelDetailList.setOnItemClickListener(TravelDetail.this);

        // Everything the request needs is read here, ahead of getTravelDetailSummary below.
        VehId = getIntent().getIntExtra("vehicle_id", 1);     // 1  for default value
        fromDate = getIntent().getStringExtra("fromdate");
        toDate = getIntent().getStringExtra("todate");
        String vehicleNo = getIntent().getStringExtra("vehicleNo");
        // The toolbar shows the vehicle number instead of a fixed title.
        getSupportActionBar().setTitle(vehicleNo);

        getTravelDetailSummary();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Fetches the summary when a network is available and otherwise opens the settings dialog;
     * results arrive later in the callback.
     */
    private void getTravelDetailSummary() {
        if (isInternetAvailable()) {
            pb_travelDetail.setVisibility(View.VISIBLE);
            try {
                // The arguments are an action name, the user id from the session helper, the
                // vehicle id and the two date strings, in that order.
                getRemote().getTravelDetailSummary("getTravelDetailSummary", getHelper().getUserId(), VehId, fromDate, toDate).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        try {
                            // Hidden on every response, including one with no body.
                            pb_travelDetail.setVisibility(View.INVISIBLE);
                            // Retrofit gives a null body for non-success HTTP codes, which leads
                            // to the server-error toast below.
                            ApiResult apiResult = response.body();
                            if (apiResult != null) {
                                if (apiResult.result.equals("SUCCESS")) {

                                    // Clearing both the list and the adapter keeps repeated loads
                                    // from showing duplicate rows.
                                    if (arrayList.size() > 0) {
                                        arrayList.clear();
                                        adapter.clear();
                                    }

                                    // Hidden first and shown again only when the data array is
                                    // empty.
                                    tvNoData.setVisibility(View.GONE);

                                    if (apiResult.data.size() > 0) {

                                        // Each field is read by its exact key. A missing key makes
                                        // get return null, so getAsString throws and the catch
                                        // below shows the "error" toast.
                                        for (int i = 0; i < apiResult.data.size(); i++) {
                                            JsonObject object = apiResult.data.get(i);
                                            String DATE = object.get("DATE").getAsString();
                                            String DISTANCE = object.get("RUNNINGDISTANCE").getAsString();
                                            String RUNNING = object.get("RUNNINGTIME").getAsString();
                                            String IDLE = object.get("IDELTIME").getAsString();
                                            String STOP = object.get("STOPTIME").getAsString();
                                            String INACTIVE = object.get("INACTIVETIME").getAsString();
                                            String AVRAGE = object.get("AVGSPEED").getAsString();
                                            String MAXSPEED = object.get("MAXSPEED").getAsString();
                                            String ALERT = object.get("ALERT").getAsString();
                                            String VEHICLE_NUMBER = object.get("VEHICLE_NUMBER").getAsString();
                                            String COMPANY = object.get("COMPANY").getAsString();
                                            String VEHICLE_TYPE = object.get("VEHICLE_TYPE").getAsString();

                                            // The constructor takes the twelve strings in this
                                            // fixed order, from date through vehicle type.
                                            arrayList.add(new TravelItem(DATE, DISTANCE, RUNNING, IDLE, STOP, INACTIVE, AVRAGE, MAXSPEED, ALERT, VEHICLE_NUMBER, COMPANY, VEHICLE_TYPE));
                                        }
                                        // The adapter gets the full list once, after the loop
                                        // ends.
                                        adapter.addTravelDetailData(arrayList);
                                    } else {
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // Any result other than "SUCCESS" leaves the current list as
                                    // it is.
                                    makeToast(TravelDetail.this.getString(R.string.oops_something_wrong_server));
                                }

                            } else {
                                makeToast(TravelDetail.this.getString(R.string.oops_something_wrong_server));
                            }
                        } catch (Exception e) {
                            makeToast("error");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // A transport failure hides the bar and shows the same server-error
                        // message.
                        pb_travelDetail.setVisibility(View.INVISIBLE);
                        makeToast(TravelDetail.this.getString(R.string.oops_something_wrong_server));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openSettingDialog();
        }
    }
}
