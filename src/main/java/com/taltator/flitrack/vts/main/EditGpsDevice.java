/*
 * Shows an existing GPS device's stored details for editing, lets the user choose port allocations
 * in a bottom sheet, and sends the edited values back to the server. onCreate reads the device
 * from the launching intent and fills the form. It indexes the device's saved port specification
 * JSON by property name in htOldData, then requests the port list for the device's model. When
 * that list arrives, each property found in htOldData is marked selected and prefilled, and the
 * items go to the adapter shown in the sheet. Save checks IMEI and SIM, then posts the fields plus
 * the adapter's selected ports; a successful reply closes the screen.
 */
package com.taltator.flitrack.vts.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.PortAllocationAdapter;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.interfaces.AsynkTaskCallBack;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.GpsDeviceItem;
import com.taltator.flitrack.vts.models.PortAllocationItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.LockableBottomSheetBehavior;
import com.taltator.flitrack.vts.widgets.MyProgressDialog;
import com.taltator.flitrack.vts.widgets.PasswordEditText;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *Edit the data of selected GPS Device
 */

public class EditGpsDevice extends BaseActivity {

    @BindView(R.id.ed_imei_number)
    AppCompatEditText edImei;
    @BindView(R.id.ed_device_name)
    PasswordEditText edDeviceName;
    @BindView(R.id.ed_sim_number)
    AppCompatEditText edSimNumber;
    @BindView(R.id.tv_vehicle_number)
    TextView tvVehicleNumber;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_created_date)
    TextView tvCreatedDate;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.panel_expire_date)
    ViewGroup panelExpireDate;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_port_allocation)
    Button btnPort;
    @BindView(R.id.rv_port_allocation)
    RecyclerView rvPortAllocation;
    @BindView(R.id.img_select_port)
    ImageView imgSelectPort;
    @BindView(R.id.img_blur)
    ImageView imgBlur;
    @BindView(R.id.tb_port_allocation)
    Toolbar tbPortAllocation;


    private MyProgressDialog progressDialog;
    /**
     * Device being edited, taken from the intent in onCreate; its ids are sent back unchanged in
     * the update request, so only name, SIM, IMEI and ports can change.
     */
    private GpsDeviceItem gpsDeviceItem;
    private PortAllocationAdapter adPortAllocation;
    /**
     * Items built from the latest port specification response; cleared and refilled on each
     * non-empty response so the adapter does not hold two copies.
     */
    private ArrayList<PortAllocationItem> alPortData;
    /**
     * Saved ports keyed by PROPERTYNAME, each value being {PORTALLOCATION,
     * DEVICEPORTSPECIFICATIONID}; when a property name repeats, the last entry read wins.
     */
    private Hashtable<String, String[]> htOldData;
    /**
     * Behaviour of the port sheet; its peek height is set to 0, so the collapsed state hides the
     * sheet completely.
     */
    private BottomSheetBehavior bsPort;
    /**
     * Language of the last error reply; starts as "en" and keeps any lngCode the server sent,
     * across later saves too.
     */
    private String sUserLanguageCode = "en";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gps_device);
        ButterKnife.bind(this);


        //ToolBar
        bindToolBar();
        displayHomeButton();
        setToolbarTitle(getString(R.string.edit_device));

        //Receiving intent Data
        gpsDeviceItem = (GpsDeviceItem) getIntent().getSerializableExtra("GpsDeviceItem");

        //BottomSheet
        bsPort = BottomSheetBehavior.from(findViewById(R.id.view_port_specification));
        bsPort.setPeekHeight(0);
        // The callback ties the toolbar, the blur overlay and the button count to the sheet's
        // state.
        bsPort.setBottomSheetCallback(new MyBottomSheetCallBack());
        tbPortAllocation.setTitle(getString(R.string.port_specification));

        //progress Bar
        progressDialog = new MyProgressDialog(this);

        //Recycle view
        adPortAllocation = new PortAllocationAdapter(this, true);
        alPortData = new ArrayList<>();
        htOldData = new Hashtable<>();
        rvPortAllocation.setAdapter(adPortAllocation);

        //Setting the old data
        setOldData();
        // Parsing runs before the port list request is enqueued, so htOldData is complete by the
        // time the asynchronous response is matched against it.
        try {
            JSONArray jsonArray = new JSONArray(gpsDeviceItem.getPortSpecification());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String PROPERTYNAME = jsonObject.getString("PROPERTYNAME");
                String PORTALLOCATION = jsonObject.getString("PORTALLOCATION");
                String DEVICEPORTSPECIFICATIONID = jsonObject.getString("DEVICEPORTSPECIFICATIONID");

                // For an entry {PROPERTYNAME:"Ignition", PORTALLOCATION:"P1",
                // DEVICEPORTSPECIFICATIONID:"7"} this stores "Ignition" -> ["P1","7"].
                htOldData.put(PROPERTYNAME, new String[]{PORTALLOCATION, DEVICEPORTSPECIFICATIONID});

            }
            // Shows the saved count at first; once the sheet collapses, the adapter's selected
            // count replaces it.
            setPortSpecificationButtonText(jsonArray.length());
        } catch (Exception e) {
            // A malformed string or a missing key stops parsing here: entries read so far stay in
            // htOldData, and the button keeps its layout text.
            e.printStackTrace();
        }

        // Without a connection the port list is never requested, so the sheet has no rows and the
        // settings dialog opens instead.
        if (isInternetAvailable()) {
            getPortSpecification(gpsDeviceItem.getDeviceModelId());
        } else {
            openSettingDialog();
        }

    }

    /**
     * Toggle the progress dialog
     */
    private void displayProgressBar() {
        // Runs on the UI thread so callers on other threads can use it; because it flips the
        // current state, each show needs exactly one matching later call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
            }
        });

    }

    /**
     * Hides the screen toolbar while the sheet, which has its own toolbar, is expanded.
     */
    private void hideToolBar(boolean isHide) {
        if (isHide)
            toolbar.setVisibility(View.GONE);
        else
            toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Setting old data that is already available to the associated fields
     */
    private void setOldData() {

        edDeviceName.setText(gpsDeviceItem.getGpsDeviceName());
        edImei.setText(gpsDeviceItem.getImeiNumber());
        edSimNumber.setText(gpsDeviceItem.getSimNumber());
        tvVehicleNumber.setText(gpsDeviceItem.getVehicleNo());
        tvLocation.setText(gpsDeviceItem.getLocation());
        tvDeviceModel.setText(gpsDeviceItem.getDeviceModel());
        tvCreatedDate.setText(gpsDeviceItem.getCreatedDate());

        // An empty expire date hides the whole panel rather than showing a blank label.
        if (gpsDeviceItem.getExpireDate().equals(""))
            panelExpireDate.setVisibility(View.GONE);
        else {
            panelExpireDate.setVisibility(View.VISIBLE);
            tvExpireDate.setText(gpsDeviceItem.getExpireDate());
        }


    }

    /**
     * set PortSpecification Button Text
     */
    private void setPortSpecificationButtonText(int count) {
        // With count 2 the text is the port_specification string followed by "(2)".
        btnPort.setText(getString(R.string.port_specification) + "(" + count + ")");
    }

    @OnClick({R.id.btn_save, R.id.btn_cancel, R.id.btn_port_allocation, R.id.img_select_port, R.id.img_blur})
    public void onClick(View view) {

        String sDeviceName, sImei, sSimNumber;
        switch (view.getId()) {
            case R.id.btn_save:
                // A false result from Utilty.isEditTextEmpty stops the save; IMEI is checked
                // before SIM, so only the first failing field is reported per tap.
                if (!Utilty.isEditTextEmpty(edImei, getString(R.string.enter_imei_number), view))
                    return;
                if (!Utilty.isEditTextEmpty(edSimNumber, getString(R.string.enter_valid_sim_number), view))
                    return;
                // Values are trimmed; the device name is not checked and may be sent empty.
                sDeviceName = edDeviceName.getText().toString().trim();
                sSimNumber = edSimNumber.getText().toString().trim();
                sImei = edImei.getText().toString().trim();

                if (isInternetAvailable()) {
                    updateGpsDevice(sSimNumber, sImei, sDeviceName);
                } else {
                    openSettingDialog();
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            // Both the select icon and the blur overlay close the sheet and refresh the count from
            // the adapter's current selections.
            case R.id.img_select_port:
            case R.id.img_blur:
                bsPort.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setPortSpecificationButtonText(adPortAllocation.getSelectedItemCount());
                break;
            case R.id.btn_port_allocation:
                bsPort.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }
    }

    /**
     * Send The data from populated fields to server to update the Gps Device data
     */
    private void updateGpsDevice(String sSimNumber, String sImei, String sDeviceName) {
        showProgressDialog(true);
        // The request carries the device's existing ids plus the edited name, SIM, IMEI and the
        // adapter's selected port data; only the callback decides what the user sees.
        getRemote().editGPSDevice("editGPSDevice", getHelper().getResellerId(), getHelper().getUserId(), gpsDeviceItem.getGpsDeviceId(),
                gpsDeviceItem.getCompanyId(), gpsDeviceItem.getLocationId(), sDeviceName, sSimNumber, sImei, gpsDeviceItem.getDeviceModelId(),
                gpsDeviceItem.getVehicleId(), getHelper().getUserName(), adPortAllocation.getSelectedData()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    showProgressDialog(false);
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        // Only an exact "SUCCESS" result closes the screen; any other value is
                        // handled as an error reply.
                        if (apiResult.result.equals("SUCCESS")) {
                            makeToast(getString(R.string.device_data_updated_successfully));
                            finish();
                        } else {
                            // A null message gives the generic server toast. Otherwise a code
                            // other than "en" shows lngMessage, or message when lngMessage is
                            // null, but only when Utilty.isLanguageAvailableInMobile accepts the
                            // code. A code of "en" shows message.
                            if (apiResult.message == null) {
                                makeToast(getString(R.string.oops_something_wrong_server));
                            } else {
                                String errorMsg = apiResult.message;
                                if (apiResult.lngCode != null)
                                    sUserLanguageCode = apiResult.lngCode;
                                if (!sUserLanguageCode.equals("en")) {
                                    if (Utilty.isLanguageAvailableInMobile(sUserLanguageCode))
                                        makeLongToast(apiResult.lngMessage != null ? apiResult.lngMessage : errorMsg);
                                } else {
                                    makeLongToast(errorMsg);
                                }
                            }
                        }

                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }

                } catch (Exception e) {
                    // Exceptions while reading the reply are only printed; the screen stays open.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // On a network failure the form keeps its values, so the user can tap Save again.
                showProgressDialog(false);
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open or moving sheet; the activity handles Back normally once the
        // sheet is collapsed.
        if (bsPort.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            bsPort.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the activity's toolbar, blur overlay and port count in step with the port sheet.
     */
    private class MyBottomSheetCallBack extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                // A drag is turned straight back into the expanded state, so the sheet cannot be
                // swiped shut; it closes through the icon, the overlay or Back.
                case BottomSheetBehavior.STATE_DRAGGING:
                    bsPort.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                // On expand the main toolbar is hidden and the blur overlay appears. The behaviour
                // is locked only if the layout supplied a LockableBottomSheetBehavior, since
                // BottomSheetBehavior.from returns the behaviour attached to the view.
                case BottomSheetBehavior.STATE_EXPANDED:
                    hideToolBar(true);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.VISIBLE);
                    if (bsPort instanceof LockableBottomSheetBehavior) {
                        ((LockableBottomSheetBehavior) bsPort).setLocked(true);
                    }
                    break;

                // On collapse the toolbar comes back, the overlay is hidden, and the button shows
                // how many ports are now selected in the adapter.
                case BottomSheetBehavior.STATE_COLLAPSED:
                    hideToolBar(false);
                    imgBlur.animate().alpha(0.4f).setDuration(250).start();
                    imgBlur.setVisibility(View.GONE);
                    setPortSpecificationButtonText(adPortAllocation.getSelectedItemCount());
                    break;
            }
        }


        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    }

    /**
     * Get port specification for the associated model
     *
     * @param deviceModelId : deviceModelId
     */
    private void getPortSpecification(String deviceModelId) {
        showProgressDialog(true);
        getRemote().getPortSpecification("getPortSpecification", deviceModelId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                showProgressDialog(false);
                try {
                    ApiResult apiResult = response.body();
                    if (apiResult != null) {
                        // A SUCCESS reply with an empty data array leaves the previous list and
                        // adapter unchanged.
                        if (apiResult.result.equals("SUCCESS")) {
                            if (apiResult.data.size() > 0) {
                                // Clearing both the list and the adapter before refilling keeps a
                                // repeated response from duplicating rows.
                                if (alPortData.size() > 0) {
                                    alPortData.clear();
                                    adPortAllocation.clear();

                                }
                                for (int i = 0; i < apiResult.data.size(); i++) {
                                    JsonObject jsonObject = apiResult.data.get(i);
                                    // Defaults for a property the device has not saved:
                                    // unselected, with an empty port name and id.
                                    String selectedPropertyName = "", devicePortSpeciId = "";
                                    boolean isSelected = false;
                                    int propertyId = jsonObject.get("MODELPORTSPECIFICATIONID").getAsInt();
                                    String propertyName = jsonObject.get("PROPERTYNAME").getAsString();
                                    String propertyCategory = jsonObject.get("PROPERTYCATEGORY").getAsString();

                                    //Already selected ports data from old data
                                    if (htOldData.containsKey(propertyName)) {
                                        isSelected = true;
                                        selectedPropertyName = htOldData.get(propertyName)[0];
                                        devicePortSpeciId = htOldData.get(propertyName)[1];
                                        Log.e("YESSSSSSSSS", selectedPropertyName);
                                        Log.e("YESS>devicePorSpId : ", devicePortSpeciId);
                                    }

                                    //Array list of AddDeviceSpinnerItem from PORTALLOCATIONDATA JSONArray
                                    ArrayList<AddDeviceSpinnerItem> alPortDataList = new ArrayList<>();
                                    // Position 0 of every spinner list is the "--Select--" entry
                                    // with id 0, so real ports start at position 1.
                                    alPortDataList.add(new AddDeviceSpinnerItem(0, "--Select--"));

                                    // PORTALLOCATIONDATA must be an array of objects with
                                    // PORTALLOCATIONID and PORTNAME. A missing key throws into the
                                    // catch below, leaving alPortData partly built and never
                                    // passed to the adapter.
                                    JsonArray portData = jsonObject.get("PORTALLOCATIONDATA").getAsJsonArray();
                                    for (int j = 0; j < portData.size(); j++) {
                                        JsonObject objPort = portData.get(j).getAsJsonObject();
                                        int portId = objPort.get("PORTALLOCATIONID").getAsInt();
                                        String portName = objPort.get("PORTNAME").getAsString();
                                        alPortDataList.add(new AddDeviceSpinnerItem(portId, portName));
                                    }


                                    alPortData.add(new PortAllocationItem(isSelected, devicePortSpeciId, propertyId, propertyName, propertyCategory, alPortDataList, selectedPropertyName));
                                }
                                // The whole rebuilt list is handed over once, after every property
                                // has been parsed.
                                adPortAllocation.addPortData(alPortData);


                            }
                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }
                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                showProgressDialog(false);
                makeToast(getString(R.string.oops_something_wrong_server));
            }
        });
    }

    /**
     * Handles a raw JSON string reply. A RESULT of "SUCCESS" shows the success toast and closes
     * the screen, any other RESULT text is shown as it is, and a null reply asks the user to try
     * again.
     */
    private class UpdateGpsDeviceModelTask implements AsynkTaskCallBack {
        @Override
        public void onResult(String result) {
            displayProgressBar();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String sResult = jsonObject.getString("RESULT");

                    if (sResult.equals("SUCCESS")) {
                        makeToast(getString(R.string.device_data_updated_successfully));
                        finish();
                    } else {
                        makeToast(sResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                makeToast(getString(R.string.try_again));
            }

        }
    }

    /**
     * Parses a raw JSON array of port specifications and clears the current list and adapter
     * first. Here PORTALLOCATIONDATA is read as a string and then parsed again into an array.
     */
    private class PortAllocationDataCallBack implements AsynkTaskCallBack {
        @Override
        public void onResult(String result) {
            displayProgressBar();
            String portData;
            JSONArray arrPortData;
            if (result != null) {
                try {

                    String selectedPropertyName;
                    if (alPortData.size() > 0) {
                        alPortData.clear();
                        adPortAllocation.clear();
                    }
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int portSpefiId = jsonObject.getInt("MODELPORTSPECIFICATIONID");
                        String propertyName = jsonObject.getString("PROPERTYNAME");
                        String type = jsonObject.getString("PROPERTYCATEGORY");

                        if (htOldData.containsKey(propertyName)) {
                            selectedPropertyName = htOldData.get(propertyName)[0];
                            Log.e("YESSSSSSSSS", selectedPropertyName);
                        }

                        ArrayList<AddDeviceSpinnerItem> alPortDataList = new ArrayList<>();
                        alPortDataList.add(new AddDeviceSpinnerItem(0, "--Select--"));
                        portData = jsonObject.getString("PORTALLOCATIONDATA");
                        arrPortData = new JSONArray(portData);
                        for (int j = 0; j < arrPortData.length(); j++) {
                            JSONObject objPort = arrPortData.getJSONObject(j);
                            int portId = objPort.getInt("PORTALLOCATIONID");
                            String portName = objPort.getString("PORTNAME");
                            alPortDataList.add(new AddDeviceSpinnerItem(portId, portName));
                        }
                    }
                    adPortAllocation.addPortData(alPortData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
