/*
 * Shows RFID records for the signed-in user between two chosen date-times in a RecyclerView.
 * onCreateView binds the views and sets the range from today's midnight to now. It also wires two
 * date-time pickers, whose listeners write into calFrom, calTo and the button labels, and loads
 * the first report at once. Apply runs DateTimeValidationCheck and reloads only if the range
 * passes. callAsynkTask sends the range as text to the server and refills arrayList and the
 * adapter from the reply; RfIdReportDataCallBack does the same work from a JSON array string.
 */
package com.taltator.flitrack.vts.reports;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.RfIdReportAdapter;
import com.taltator.flitrack.vts.interfaces.AsynkTaskCallBack;
import com.taltator.flitrack.vts.models.RfIdItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimeListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimePicker;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RfIdReport extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView. The fields are package-visible so
     * RfIdReport_ViewBinding can assign them, and each id must match the one used there.
     */
    @BindView(R.id.rv_report)
    RecyclerView rvRfId;
    @BindView(R.id.btnFromDate)
    Button btnFromDate;
    @BindView(R.id.btnToDate)
    Button btnToDate;
    @BindView(R.id.btnApply)
    Button btnApply;
    @BindView(R.id.pb_report)
    ProgressBar pbReport;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private FragmentActivity mContext;
    private RfIdReportAdapter adapter;
    /**
     * Start and end of the report range. The picker listeners write them; callAsynkTask,
     * DateTimeValidationCheck and the pickers' initial dates read them.
     */
    private Calendar calFrom;
    private Calendar calTo;
    private SlideDateTimeListener fromDateListner;
    private SlideDateTimeListener toDateListner;
    /**
     * sdfMain formats the range sent to the server: day-month-year with 24-hour time and seconds.
     * sdfDisplay drops the seconds and puts the time on a second line of the button label.
     */
    private SimpleDateFormat sdfMain;
    private SimpleDateFormat sdfDisplay;
    /**
     * Rows parsed from the latest reply. The list is reused across loads and cleared before each
     * refill.
     */
    private ArrayList<RfIdItem> arrayList;

    @Override
    public void onAttach(Context context) {
        this.mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_rf_id_report, container, false);
        // Binding must come before any use of the bound fields below, which stay null until this
        // call.
        ButterKnife.bind(this, mView);


        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.RF_ID_REPORT);
        adapter = new RfIdReportAdapter(mContext);
        arrayList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvRfId.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvRfId.getContext(), layoutManager.getOrientation());
        rvRfId.addItemDecoration(dividerItemDecoration);
        rvRfId.setAdapter(adapter);

        // The end stays at the current moment; only the start moves back to 00:00:00 today.
        // Milliseconds keep their value from getInstance.
        calFrom = Calendar.getInstance();
        calTo = Calendar.getInstance();
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);

        sdfMain = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy \n HH:mm", Locale.ENGLISH);
        btnFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        btnToDate.setText(sdfDisplay.format(calTo.getTime()));

        // Each listener keeps its calendar and its button label in step. A picked date affects the
        // report only at the next Apply.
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
        btnApply.setOnClickListener(this);

        // The first load runs without DateTimeValidationCheck, using the default range from
        // midnight to now.
        callAsynkTask();

        return mView;
    }

    /**
     * Accepts the range only if the end is not before the start and the whole-day difference is at
     * most 7; a toast explains any refusal. Integer division rounds down, so 7 days 23 hours gives
     * ddays 7 and passes, while exactly 8 days gives 8 and fails. Equal start and end give diff 0
     * and pass.
     */
    public boolean DateTimeValidationCheck() {
        long fromMills = calFrom.getTimeInMillis();
        long toMills = calTo.getTimeInMillis();
        long diff = toMills - fromMills;
        // 24*60*60*1000 is 86,400,000 ms per day, which fits in an int before the long division.
        long ddays = diff / (24 * 60 * 60 * 1000);

        if (diff < 0) {
            Toast.makeText(getActivity(), mContext.getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
            return false;
        } else if (ddays > 7) {
            Toast.makeText(getActivity(), mContext.getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Each picker opens on the date its calendar already holds, so reopening a picker shows
        // the last choice.
        switch (view.getId()) {
            case R.id.btnFromDate:
                new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                        .setListener(fromDateListner)
                        .setInitialDate(calFrom.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;
            case R.id.btnToDate:
                new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                        .setListener(toDateListner)
                        .setInitialDate(calTo.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;
            case R.id.btnApply:
                // Only Apply triggers a reload; changing a date alone does not.
                if (DateTimeValidationCheck()) {
                    callAsynkTask();
                }
                break;
        }
    }

    /**
     * Formats the range with sdfMain, shows the spinner and queues the request. Without a
     * connection it opens the settings dialog and sends nothing.
     */
    private void callAsynkTask() {
        if (isInternetAvailable()){
            String fromDate = sdfMain.format(calFrom.getTime());
            String toDate = sdfMain.format(calTo.getTime());
            pbReport.setVisibility(View.VISIBLE);
            try {
                getRemote().getRFIDData("getRFIDData", getHelper().getUserId(), fromDate, toDate).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        try {
                            pbReport.setVisibility(View.INVISIBLE);
                            ApiResult apiResult = response.body();
                            if (apiResult != null) {
                                if (apiResult.result.equals("SUCCESS")) {
                                    // Old rows are cleared only on a SUCCESS reply, so an error
                                    // reply keeps the previous report on screen. The adapter is
                                    // cleared along with arrayList only when arrayList already
                                    // held rows.
                                    if (arrayList.size() > 0) {
                                        arrayList.clear();
                                        adapter.clear();
                                    }
                                    if (apiResult.data.size() > 0) {
                                        for (int i = 0; i < apiResult.data.size(); i++) {
                                            JsonObject object = apiResult.data.get(i);
                                            // Every key must be present with a value readable as a
                                            // string. A missing key throws, and the catch shows
                                            // the "error" toast. Rows parsed before the failure
                                            // stay in arrayList but never reach the adapter.
                                            String VEHICLEID = object.get("VEHICLE_ID").getAsString();
                                            String COMPANYNAME = object.get("COMPANYNAME").getAsString();
                                            String BRANCHNAME = object.get("BRANCHNAME").getAsString();
                                            String RFID = object.get("RFID").getAsString();
                                            String WEAPONTYPE = object.get("WEAPONTYPE").getAsString();
                                            String DATETIME = object.get("DATETIME").getAsString();
                                            arrayList.add(new RfIdItem(VEHICLEID, RFID, WEAPONTYPE, COMPANYNAME, BRANCHNAME, DATETIME));
                                        }
                                        tvNoData.setVisibility(View.GONE);
                                        adapter.addRfIdReportData(arrayList);
                                    } else {
                                        tvNoData.setText(mContext.getString(R.string.no_data));
                                        tvNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    makeToast(mContext.getString(R.string.oops_something_wrong_server));
                                }
                            } else {
                                makeToast(mContext.getString(R.string.oops_something_wrong_server));
                            }
                        } catch (Exception e) {
                            makeToast("error");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        pbReport.setVisibility(View.INVISIBLE);
                        makeToast(mContext.getString(R.string.oops_something_wrong_server));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            openSettingDialog();
        }

    }

    /**
     * Fills the report from a raw JSON array string passed to onResult. A null result changes
     * nothing. Otherwise the spinner is hidden, each element must carry the six keys read below,
     * and the rows go to the adapter. A parse error stops the work and skips the adapter update.
     */
    private class RfIdReportDataCallBack implements AsynkTaskCallBack {

        @Override
        public void onResult(String result) {
            if (result != null) {
                try {
                    // Only arrayList is emptied here; the adapter is not cleared first.
                    if (arrayList.size() > 0) {
                        arrayList.clear();
                    }
                    pbReport.setVisibility(View.INVISIBLE);
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String VEHICLEID = object.getString("VEHICLEID");
                        String COMPANYNAME = object.getString("COMPANYNAME");
                        String BRANCHNAME = object.getString("BRANCHNAME");
                        String RFID = object.getString("RFID");
                        String WEAPONTYPE = object.getString("WEAPONTYPE");
                        String DATETIME = object.getString("DATETIME");
                        arrayList.add(new RfIdItem(VEHICLEID, RFID, WEAPONTYPE, COMPANYNAME, BRANCHNAME, DATETIME));
                    }
                    // The no-data text is hidden first and shown again only for an empty array, so
                    // it ends up visible only when there were no rows.
                    tvNoData.setVisibility(View.GONE);
                    adapter.addRfIdReportData(arrayList);
                    if (jsonArray.length() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
