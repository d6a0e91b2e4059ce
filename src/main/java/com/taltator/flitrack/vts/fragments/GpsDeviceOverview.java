/*
 * Shows the user's GPS devices in an expandable list that can be filtered by typed text, and opens
 * screens to add or edit a device. Each onResume clears the search box and, when online, empties
 * the adapter and requests the device list for the current user id. The callback parses each JSON
 * row into a GpsDeviceItem, collects the rows in arrayList and hands them to the adapter. Typing
 * runs the adapter's filter and shows or hides a no-match message, and expanding a group collapses
 * the one opened before it and hides the keyboard.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.GpsDeviceOverviewAdapter;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.main.AddDeviceActivity;
import com.taltator.flitrack.vts.main.EditGpsDevice;
import com.taltator.flitrack.vts.models.GpsDeviceItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance handles group expansion, edit taps coming from the adapter and search text changes;
 * all three are registered in onCreateView.
 */
public class GpsDeviceOverview extends BaseFragment implements ExpandableListView.OnGroupExpandListener, GpsDeviceOverviewAdapter.EditCLickIntegration, TextWatcher {

    @BindView(R.id.expandable_list_view)
    ExpandableListView exLvGpsDevice;
    @BindView(R.id.fab_add_device)
    FloatingActionButton fabAddDevice;
    @BindView(R.id.edSearch)
    EditText edSearchVehicle;
    @BindView(R.id.tvNoDataAvailableDevice)
    TextView tvNoDataAvailableDevice;
    @BindView(R.id.pb_report)
    ProgressBar pbReport;

    private GpsDeviceOverviewAdapter adapter;
    /**
     * Holds the rows of the last non-empty successful response; the same list object is passed to
     * the adapter on each load and is cleared only when a new non-empty response arrives.
     */
    private ArrayList<GpsDeviceItem> arrayList;
    /**
     * Position of the last expanded group, or -1 before any expansion; onGroupExpand uses it to
     * leave only one group open.
     */
    int previousGroup = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_gps_device, container, false);
        // Must run before the listener calls below, because it fills the bound view fields through
        // the generated binding class.
        ButterKnife.bind(this, mView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.gps_device);
        // Passing this as the adapter's EditCLickIntegration routes edit taps back to onClickEdit.
        adapter = new GpsDeviceOverviewAdapter(mContext, this);
        arrayList = new ArrayList<>();
        exLvGpsDevice.setAdapter(adapter);
        exLvGpsDevice.setOnGroupExpandListener(this);
        edSearchVehicle.addTextChangedListener(this);
        return mView;
    }

    /**
     * Clears the adapter before the request so old rows don't stay on screen while it runs;
     * without a connection it calls openSettingDialog instead.
     */
    private void callAsynkTask() {
        if (isInternetAvailable()) {
            pbReport.setVisibility(View.VISIBLE);
            adapter.clear();
            getGpsDeviceData();
        } else {
            openSettingDialog();
        }
    }

    @OnClick(R.id.fab_add_device)
    public void onCLickAddDevice() {
        if (isInternetAvailable()) {
            startActivity(new Intent(mContext, AddDeviceActivity.class));
        } else {
            openSettingDialog();
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Example: with group 1 open, expanding group 3 collapses 1 and stores 3; expanding the
        // stored group again collapses nothing.
        if (previousGroup != -1 && groupPosition != previousGroup) {
            exLvGpsDevice.collapseGroup(previousGroup);
        }
        previousGroup = groupPosition;
        // Any exception while hiding the keyboard is only printed, so the expansion itself still
        // goes through.
        try {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edSearchVehicle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEdit(GpsDeviceItem gpsDeviceItem) {
        if (isInternetAvailable()) {
            Intent intentEdit = new Intent(mContext, EditGpsDevice.class);
            // This putExtra overload needs GpsDeviceItem to be Parcelable or Serializable.
            intentEdit.putExtra("GpsDeviceItem", gpsDeviceItem);
            startActivity(intentEdit);
        } else {
            openSettingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text fires onTextChanged with an empty string, which resets the filter and
        // hides the no-match message before the reload starts.
        edSearchVehicle.setText(null);
        callAsynkTask();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int i, int i1, int i2) {
        // The filter runs in the background and reports the match count to the listener; s is
        // final so the listener can still read the query.
        adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
            public void onFilterComplete(int count) {
                // The message appears only for a non-empty query with zero matches, e.g. "xyz"
                // matching nothing; an empty query hides it even when the list is empty.
                if (count == 0 && !s.toString().equals("")) {
                    String errorString = getMyContext().getString(R.string.no_match_found_for);
                    tvNoDataAvailableDevice.setText(errorString);
                    // Highlights only the search text: it starts right after the message, which
                    // ends in a space, e.g. a 16-char message and "ab" give range 16 to 18, so the
                    // end index is one past the text.
                    Utilty.highlightNoData(errorString + s.toString(), errorString.length(), s.length() + errorString.length(), tvNoDataAvailableDevice);
                    tvNoDataAvailableDevice.setVisibility(View.VISIBLE);
                } else {
                    tvNoDataAvailableDevice.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void getGpsDeviceData() {
        pbReport.setVisibility(View.VISIBLE);
        // The call is enqueued, so the callbacks run later, after this method has returned, on the
        // main thread as Retrofit does on Android.
        getRemote().getGpsDeviceData("getGpsDeviceData", getHelper().getUserId()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Hidden first, so the progress bar disappears in every branch below, including a
                // parse failure.
                pbReport.setVisibility(View.INVISIBLE);
                try {
                    ApiResult mApiResult = response.body();
                    if (mApiResult != null) {
                        if (mApiResult.result.equals("SUCCESS")) {
                            // A successful but empty result changes nothing: the adapter stays as
                            // callAsynkTask cleared it, while arrayList keeps its old rows.
                            if (mApiResult.data.size() > 0) {
                                // Without this, rows from an earlier load would be appended to;
                                // e.g. a second resume with 5 old rows clears them before adding
                                // the new ones.
                                if (arrayList.size() > 0) {
                                    tvNoDataAvailableDevice.setVisibility(View.GONE);
                                    arrayList.clear();
                                    adapter.clear();
                                }
                                for (int i = 0; i < mApiResult.data.size(); i++) {
                                    JsonObject jsonObject = mApiResult.data.get(i);
                                    String GPSDEVICEID = jsonObject.get("GPSDEVICEID").getAsString();
                                    String DEVICENAME = jsonObject.get("DEVICENAME").getAsString();
                                    String COMPANYID = jsonObject.get("COMPANYID").getAsString();
                                    String COMPANY = jsonObject.get("COMPANY").getAsString();
                                    String LOCATIONID = jsonObject.get("LOCATIONID").getAsString();
                                    String LOCATION = jsonObject.get("LOCATION").getAsString();
                                    String DEVICEMODEL = jsonObject.get("DEVICEMODEL").getAsString();
                                    String DEVICEMODELID = jsonObject.get("DEVICEMODELID").getAsString();
                                    String IMEINUMBER = jsonObject.get("IMEINUMBER").getAsString();
                                    String VEHICLEID = jsonObject.get("VEHICLEID").getAsString();
                                    String VEHICLENO = jsonObject.get("VEHICLENUMBER").getAsString();
                                    String VEHICLENAME = jsonObject.get("VEHICLENAME").getAsString();
                                    String SIMNUMBER = jsonObject.get("SIMNUMBER").getAsString();
                                    String CREATEDDATE = jsonObject.get("CREATEDDATE").getAsString();
                                    String ACTIVATIONDATE = jsonObject.get("ACTIVATIONDATE").getAsString();
                                    String STATUS = jsonObject.get("STATUS").getAsString();
                                    String TOTALPORT = jsonObject.get("TOTALPORT").getAsString();
                                    // Unlike the other fields, toString keeps the JSON text of the
                                    // value, so a nested object stays serialized and a string
                                    // keeps its quotes.
                                    String PORTSPECIFICATION = jsonObject.get("PORTSPECIFICATION").toString();
                                    String EXPIREDATE = "";
                                    // EXPIREDATE can be missing from a row and then stays empty;
                                    // every other field is required, and a missing one throws,
                                    // which the catch below reports and the list stays unfilled.
                                    if (jsonObject.has("EXPIREDATE")) {
                                        EXPIREDATE = jsonObject.get("EXPIREDATE").getAsString();
                                    }
                                    arrayList.add(new GpsDeviceItem(GPSDEVICEID, DEVICENAME, COMPANYID, COMPANY,
                                            LOCATIONID, LOCATION, DEVICEMODEL, DEVICEMODELID, IMEINUMBER, VEHICLEID, VEHICLENO,
                                            VEHICLENAME, SIMNUMBER, CREATEDDATE, ACTIVATIONDATE, STATUS, TOTALPORT, PORTSPECIFICATION, EXPIREDATE));
                                }
                                // Handed over once, after every row has parsed, so the adapter
                                // receives either all rows or none.
                                adapter.addGpsDeviceData(arrayList);
                            }
                        } else {
                            // The result must equal "SUCCESS" exactly (case-sensitive); a null
                            // result throws here and ends in the catch, which shows the same
                            // toast.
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
                pbReport.setVisibility(View.INVISIBLE);
                makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
            }
        });
    }
}
