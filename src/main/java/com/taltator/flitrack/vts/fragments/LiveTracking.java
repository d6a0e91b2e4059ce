/*
 * Draws live vehicle positions on a map. While resumed, a timer re-requests them on the UI thread,
 * replaces every marker and, for the picked vehicle, adds a blue segment from its previous
 * position to its new one. iVehicleId, lastLatLng and the polyline list are shared state: a marker
 * tap or a vehicle-status launch sets the pick, and a change of pick clears the trail.
 * getToolTipData fills and expands the bottom sheet, and each tick reloads it while the sheet
 * stays expanded. The filter dialog chains company, group and vehicle spinners through fillSpinner
 * and keeps the chosen ids as filters for later position requests.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.PolylineOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.AddDeviceSpinnerAdapter;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.ImageHelper;
import com.taltator.flitrack.vts.extra.MapHelper;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.notification.NotificationActivity;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.flitrack.vts.widgets.BaseMapFragment;
import com.taltator.flitrack.vts.widgets.TooltipPortView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live map of the user's vehicles, refreshed on the session's interval. Tapping a vehicle picks it
 * and loads its tooltip; the follow button keeps the camera on it, and the tooltip's panels open
 * its play-back and alerts. The filter narrows the map to a company, group or vehicle.
 */
public class LiveTracking extends BaseMapFragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    /**
     * ButterKnife fills these fields in the bind call in onCreateView, so they hold nothing before
     * that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_notification)
    ImageView imgNotification;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.panel_play_back)
    RelativeLayout panelPlayBack;
    @BindView(R.id.panel_alert)
    RelativeLayout panelAlert;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    /**
     * The sheet holds two tooltip bodies; getToolTipData shows exactly one, chosen by whether the
     * type is a personal tracker.
     */
    @BindView(R.id.view_vts_tooltip)
    ViewGroup viewVtsTooltip;
    @BindView(R.id.view_personal_tooltip)
    ViewGroup viewPersonalTooltip;
    @BindView(R.id.tv_battery_percent_personal)
    TextView tvBatteryPercentPersonal;
    @BindView(R.id.tv_device_type_personal)
    TextView tvDeviceTypePersonal;

    /**
     * Root view kept so getToolTipData can find the location, speed and port views, which are not
     * bound fields.
     */
    private View mView;
    /**
     * With peek height 0, collapsed means fully hidden. onMapClick collapses the sheet,
     * getToolTipData expands it, and the timer reloads the tooltip only while it is expanded.
     */
    private BottomSheetBehavior sheetTooltip;
    private MapHelper mapHelper;
    /**
     * A new Timer is made on each onResume, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    private Timer timerLiveTrack;
    /**
     * Markers from the last position response. All of them are removed before the next set is
     * drawn.
     */
    private final ArrayList<Marker> alMarker = new ArrayList<>();
    /**
     * Trail segments of the picked vehicle. The list is cleared only when another vehicle is
     * picked, so the trail grows across refreshes.
     */
    private final ArrayList<Polyline> alPolyLine = new ArrayList<>();
    /**
     * 0 means no vehicle is picked, and the tick then skips the tooltip reload.
     */
    private int iVehicleId;
    /**
     * Type and speed unit sent to play-back. The unit comes only from the last tooltip response.
     */
    private String sVehicleType, sSpeedUnit;
    /**
     * Start point of the picked vehicle's next trail segment. It is null until the first position
     * after a pick.
     */
    private LatLng lastLatLng;
    /**
     * isFollow keeps the camera on the picked vehicle. isZoom records that the one fit-all zoom is
     * done; applying a filter resets it.
     */
    private boolean isFollow, isZoom;
    /**
     * Filter ids sent with each position request. Null means no narrowing at that level, which is
     * what selectedId returns for the select row.
     */
    private String sCompany, sGroup, sVehicle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.live_tracking, container, false);
        ButterKnife.bind(this, mView);
        // BottomSheetBehavior.from throws unless the tooltip_sheet view carries a bottom sheet
        // behavior in the layout.
        sheetTooltip = BottomSheetBehavior.from(mView.findViewById(R.id.tooltip_sheet));
        sheetTooltip.setPeekHeight(0);
        mapHelper = new MapHelper(mContext);
        toolbar.setTitle(R.string.tracking);
        // Opened from a vehicle status row, that vehicle is picked, followed and its tooltip shown.
        if (getArguments() != null && getArguments().getBoolean(Constants.OPEN_FROM_VEHICLE_STATUS)) {
            iVehicleId = getArguments().getInt(Constants.VEHICLE_ID);
            isFollow = true;
            // Loads the tooltip at once instead of waiting for a tick. lastLatLng stays null, so
            // the trail starts from the first position seen.
            getToolTipData();
        }
        imgFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the next position response reads this flag; toggling it does not move the
                // camera.
                isFollow = !isFollow;
                showFollow();
            }
        });
        panelPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are read at click time, so they hold whatever the last tap, position
                // response or tooltip set. The speed unit stays null until a tooltip has loaded.
                startActivity(new Intent(mContext, AdvancePlayBack.class).putExtra(Constants.VEHICLE_ID, iVehicleId)
                        .putExtra(Constants.VEHICLE_TYPE, sVehicleType).putExtra(Constants.SPEEDUNIT, sSpeedUnit));
            }
        });
        panelAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alert report takes the id as text, while play-back gets it as an int.
                startActivity(new Intent(mContext, AlertReport.class).putExtra(Constants.VEHICLE_ID, String.valueOf(iVehicleId)));
            }
        });
        // Sets the icon for the starting value, which is true when the fragment opens from vehicle
        // status.
        showFollow();
        // Requested once per view creation, not on each tick.
        getGeoFence();
        return mView;
    }

    @Override
    protected void setUpMap() {
        // Marker taps pick a vehicle and map taps hide the tooltip; both are handled by this
        // fragment.
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        // The traffic layer follows the session setting as it stands when the map is set up.
        googleMap.setTrafficEnabled(getHelper().isTrafficLayerEnable());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment's own toolbar stands in for the activity's while the map shows.
        MainActivity.getInstance().hideActionBar(true);
        // Session flag that stays set while the screen is resumed; onPause clears it.
        getHelper().setLiveTrackingStatus(true);
        timerLiveTrack = new Timer();
        // Fixed rate with a delay of 0, so positions load at once on resume and then once per
        // interval. The interval is read only here, so a value stored by a later response takes
        // effect only on the next onResume.
        timerLiveTrack.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the requests and view updates are
                // posted to the UI thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getLiveTrackingData();
                        // The picked vehicle's open tooltip is reloaded on each tick.
                        if (iVehicleId != 0 && sheetTooltip.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            getToolTipData();
                        }
                    }
                });
            }
        }, 0, getHelper().getRefreshInterval());
    }

    @Override
    public void onPause() {
        super.onPause();
        getHelper().setLiveTrackingStatus(false);
        // Stops further ticks. Requests already enqueued still deliver their responses, which
        // check isAdded.
        timerLiveTrack.cancel();
        MainActivity.getInstance().hideActionBar(false);
    }

    @OnClick({R.id.img_notification, R.id.img_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_notification:
                startActivity(new Intent(mContext, NotificationActivity.class));
                break;
            case R.id.img_filter:
                openFilterDialog();
                break;
        }
    }

    /**
     * The play-back settings: the shortest stop shown (at most 120 minutes), the over-speed limit
     * (at most 160) and whether geofences are drawn.
     */
    @OnClick(R.id.img_setting)
    public void onSettingClick(View view) {
        final AppCompatDialog dialog = new AppCompatDialog(mContext);
        dialog.setContentView(R.layout.dialog_live_tracking_playback_setting);
        final EditText etStoppage = (EditText) dialog.findViewById(R.id.et_stoppage);
        final EditText etOverSpeed = (EditText) dialog.findViewById(R.id.et_over_speed);
        final AppCompatCheckBox chGeofence = (AppCompatCheckBox) dialog.findViewById(R.id.ch_geofence);
        // The fields start from the stored values, so saving without edits writes them back
        // unchanged.
        etStoppage.setText(String.valueOf(getHelper().getStoppagePointDuration()));
        etOverSpeed.setText(String.valueOf(getHelper().getOverSpeed()));
        chGeofence.setChecked(getHelper().isGeofence());
        dialog.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stoppage = etStoppage.getText().toString().trim();
                String overSpeed = etOverSpeed.getText().toString().trim();
                // Only upper bounds are checked, and an empty field is refused. For example,
                // stoppage 90 with speed 170 passes this check but fails the next, so nothing is
                // saved. All three settings are saved together, and only when both checks pass.
                if (stoppage.equals("") || Integer.parseInt(stoppage) > 120) {
                    makeToast(getString(R.string.please_enter_valid_stoppage));
                } else if (overSpeed.equals("") || Integer.parseInt(overSpeed) > 160) {
                    makeToast(getString(R.string.please_enter_valid_speed));
                } else {
                    getHelper().addStoppage(Integer.parseInt(stoppage));
                    getHelper().addOverSpeed(Integer.parseInt(overSpeed));
                    getHelper().setGeofence(chGeofence.isChecked());
                    // The dialog closes only after a save. An invalid entry leaves it open with a
                    // toast.
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without data is ignored, but the true return still consumes the tap.
        LiveTrackingModel model = marker.getData();
        if (model != null) {
            // Picking a different vehicle drops its trail and start point. Tapping the same
            // vehicle again keeps the trail.
            if (iVehicleId != model.getVehicleId()) {
                removeOldPolyLine();
                lastLatLng = null;
            }
            iVehicleId = model.getVehicleId();
            sVehicleType = model.getVehicleType();
            getToolTipData();
        }
        // Returning true consumes the tap, so the map does not centre on the marker or open its
        // info window.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        sheetTooltip.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void showFollow() {
        // The icon is dimmed to 40% opacity while following is off.
        imgFollow.setAlpha(isFollow ? 1f : 0.4f);
    }

    private void removeOldPolyLine() {
        // Each line is taken off the map, then the list is emptied so later clears do not touch
        // removed lines.
        for (Polyline polyline : alPolyLine) {
            polyline.remove();
        }
        alPolyLine.clear();
    }

    private void getLiveTrackingData() {
        // Skips the request without a message when offline or before the map is ready.
        if (!isInternetAvailable() || googleMap == null) {
            return;
        }
        getRemote().getLiveTrackingData("getLiveTrackingData", getHelper().getUserId(), sCompany, sGroup, sVehicle)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        ApiResult result = response.body();
                        // On a failed result, or once the fragment is detached, an error toast
                        // shows and the old markers stay on the map.
                        if (result == null || !result.result.equals("SUCCESS") || !isAdded()) {
                            makeToast(mContext.getString(R.string.oops_something_wrong_server));
                            return;
                        }
                        // All old markers go first, so vehicles missing from this response
                        // disappear from the map.
                        for (Marker marker : alMarker) {
                            marker.remove();
                        }
                        alMarker.clear();
                        // An empty list leaves the map bare and skips the camera move. Building
                        // bounds from no points would throw.
                        if (result.data.isEmpty()) {
                            return;
                        }
                        // Stores an interval the helper derives from the vehicle count. The
                        // running timer keeps its old period.
                        getHelper().setRefreshInterval(result.data.size());
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (JsonObject object : result.data) {
                            // Each object must have LAT, LON, VEHICLE_ID, VEHICLE_NUMBER,
                            // VEHICLESTATUS and VEHICLETYPE. If a key is missing, Gson's get
                            // returns null and the getAs call throws.
                            LatLng latLng = new LatLng(object.get("LAT").getAsDouble(), object.get("LON").getAsDouble());
                            LiveTrackingModel model = new LiveTrackingModel(object.get("VEHICLE_ID").getAsInt(),
                                    object.get("VEHICLE_NUMBER").getAsString(), object.get("VEHICLESTATUS").getAsString(),
                                    object.get("VEHICLETYPE").getAsString(), latLng);
                            builder.include(latLng);
                            // A centre anchor puts the middle of the labelled icon on the
                            // position.
                            alMarker.add(googleMap.addMarker(new MarkerOptions().position(latLng).data(model).anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(mapHelper.getMarkerIconWithLabel(model.getVehicleType(),
                                            model.getVehicleStatus(), model.getVehicleNo(), 0f)))));
                            // The picked vehicle leaves a blue trail from one refresh to the next.
                            if (model.getVehicleId() == iVehicleId) {
                                sVehicleType = model.getVehicleType();
                                // Example: with the previous point at A and the new point at B, a
                                // segment from A to B is added. If the point is unchanged, no
                                // zero-length segment is drawn.
                                if (lastLatLng != null && !lastLatLng.equals(latLng)) {
                                    alPolyLine.add(googleMap.addPolyline(new PolylineOptions().add(lastLatLng, latLng).width(5).color(Color.BLUE)));
                                }
                                lastLatLng = latLng;
                            }
                        }
                        // Following takes priority over fitting all vehicles. The camera centres
                        // on the picked vehicle and keeps any closer zoom: zoom 17 stays 17, and
                        // zoom 12 becomes 15.
                        if (isFollow && lastLatLng != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, Math.max(15, googleMap.getCameraPosition().zoom)));
                        } else if (!isZoom) {
                            isZoom = true;
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        makeToast(mContext.getString(R.string.oops_something_wrong_server));
                    }
                });
    }

    /**
     * Fills the picked vehicle's tooltip: a personal tracker (Male, Female) shows its battery and
     * kind, a vehicle its place, speed and ports in the user's port order.
     */
    private void getToolTipData() {
        // Asks for the vehicle that iVehicleId names when the request is sent, always with kind
        // "VTS".
        getRemote().getToolTipData("getToolTipData", getHelper().getUserId(), String.valueOf(iVehicleId), "VTS")
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        ApiResult result = response.body();
                        // An empty data list also counts as a failure. The sheet then keeps its
                        // current state.
                        if (result == null || !result.result.equals("SUCCESS") || result.data.isEmpty() || !isAdded()) {
                            makeToast(mContext.getString(R.string.oops_something_wrong_server));
                            return;
                        }
                        // Only the first object of the reply is read.
                        JsonObject object = result.data.get(0);
                        String type = object.get("VEHICLETYPE").getAsString();
                        // The comparison ignores case, so "male" also counts as personal.
                        boolean isPersonal = type.equalsIgnoreCase("Male") || type.equalsIgnoreCase("Female");
                        // The speed unit is kept for the play-back intent as well as for the speed
                        // text.
                        sSpeedUnit = object.get("SPEEDUNIT").getAsString();
                        toolbar.setTitle(object.get("VEHICLE_NUMBER").getAsString());
                        toolbar.setSubtitle(object.get("DATA_RECEIVED_TIME").getAsString());
                        ((TextView) mView.findViewById(R.id.tv_location)).setText(object.get("LOCATION").getAsString());
                        ((TextView) mView.findViewById(R.id.tv_speed)).setText(object.get("SPEED").getAsString() + " " + sSpeedUnit);
                        viewVtsTooltip.setVisibility(isPersonal ? View.GONE : View.VISIBLE);
                        viewPersonalTooltip.setVisibility(isPersonal ? View.VISIBLE : View.GONE);
                        if (isPersonal) {
                            tvBatteryPercentPersonal.setText(object.get("BATTERYSTATUS").getAsString());
                            tvDeviceTypePersonal.setText(type);
                        } else {
                            ViewGroup panelPorts = (ViewGroup) mView.findViewById(R.id.panel_ports);
                            // Port rows are rebuilt on every load, so a reload on a timer tick
                            // does not add duplicate rows.
                            panelPorts.removeAllViews();
                            // The stored port list is comma-separated, and its order sets the row
                            // order. Ports the reply lacks are skipped, so a list of three where
                            // the reply has two gives two rows.
                            for (String port : getHelper().getPortInfo().split(",")) {
                                if (object.has(port)) {
                                    TooltipPortView portView = new TooltipPortView(mContext);
                                    portView.setTooltipPortData(port, ImageHelper.getTooltipPortImage(port, object.get(port).getAsString()));
                                    panelPorts.addView(portView);
                                }
                            }
                        }
                        // Expanding the sheet also turns on the per-tick reload, which checks for
                        // STATE_EXPANDED.
                        sheetTooltip.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        makeToast(mContext.getString(R.string.oops_something_wrong_server));
                    }
                });
    }

    /**
     * Keeps the user's geofences for play-back, which draws them.
     */
    private void getGeoFence() {
        getRemote().getGeoFence("getGeoFence", getHelper().getUserId()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                ApiResult result = response.body();
                // A non-success reply is ignored without a message, so any earlier stored copy
                // stays.
                if (result != null && result.result.equals("SUCCESS")) {
                    // Stored as the JSON text of the data list.
                    getHelper().setGeoFenceData(result.data.toString());
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                makeToast(mContext.getString(R.string.oops_something_wrong_server));
            }
        });
    }

    /**
     * Narrows the map to a company, then a group, then one vehicle; "--Select--" keeps all.
     */
    private void openFilterDialog() {
        // Inflated with no parent, since the AlertDialog supplies the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_tracking_filter, null);
        final Spinner spCompany = (Spinner) view.findViewById(R.id.sp_company);
        final Spinner spGroup = (Spinner) view.findViewById(R.id.sp_group);
        final Spinner spVehicle = (Spinner) view.findViewById(R.id.sp_vehicle);
        final AddDeviceSpinnerAdapter adCompany = new AddDeviceSpinnerAdapter(mContext);
        final AddDeviceSpinnerAdapter adGroup = new AddDeviceSpinnerAdapter(mContext);
        final AddDeviceSpinnerAdapter adVehicle = new AddDeviceSpinnerAdapter(mContext);
        spCompany.setAdapter(adCompany);
        spGroup.setAdapter(adGroup);
        spVehicle.setAdapter(adVehicle);
        // The company list loads first. Each company selection then reloads both the group and
        // vehicle lists for that company.
        fillSpinner(getRemote().getCompany("getCompany", getHelper().getUserId(), null), adCompany, "COMPANYID", "COMPANYNAME");
        spCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String companyId = selectedId(adCompany, position);
                // When the select row is chosen, companyId is null, so groups and vehicles are
                // requested with no company.
                fillSpinner(getRemote().getGroup("getGroup", getHelper().getUserId(), companyId), adGroup, "GROUPID", "GROUPNAME");
                fillSpinner(getRemote().getAllVehicle("getAllVehicle", getHelper().getUserId(), companyId, null), adVehicle, "VEHICLE_ID", "VEHICLE_NUMBER");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Vehicles are narrowed by the company currently selected and by the chosen group.
                fillSpinner(getRemote().getAllVehicle("getAllVehicle", getHelper().getUserId(),
                        selectedId(adCompany, spCompany.getSelectedItemPosition()), selectedId(adGroup, position)), adVehicle, "VEHICLE_ID", "VEHICLE_NUMBER");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(mContext, R.style.MyDialogStyle).setView(view)
                .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All three levels are read only when Apply is pressed. A level left on
                        // the select row sends null.
                        sCompany = selectedId(adCompany, spCompany.getSelectedItemPosition());
                        sGroup = selectedId(adGroup, spGroup.getSelectedItemPosition());
                        sVehicle = selectedId(adVehicle, spVehicle.getSelectedItemPosition());
                        // Resetting isZoom lets the next response fit the camera to the filtered
                        // vehicles once, unless following is on.
                        isZoom = false;
                        // Loads at once instead of waiting for the next tick.
                        getLiveTrackingData();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Id 0 marks the select row that fillSpinner puts first. It maps to null, meaning no filter.
     */
    private static String selectedId(AddDeviceSpinnerAdapter adapter, int position) {
        AddDeviceSpinnerItem item = adapter.getItem(position);
        return item.getId() == 0 ? null : String.valueOf(item.getId());
    }

    private void fillSpinner(Call<ApiResult> call, final AddDeviceSpinnerAdapter adapter, final String idKey, final String nameKey) {
        call.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                ArrayList<AddDeviceSpinnerItem> items = new ArrayList<>();
                // Position 0 always holds the select row with id 0, even when the reply is not a
                // success.
                items.add(new AddDeviceSpinnerItem(0, Constants.SELECT));
                ApiResult result = response.body();
                if (result != null && result.result.equals("SUCCESS")) {
                    for (JsonObject object : result.data) {
                        // Ids are read from idKey as ints and names from nameKey, so the same
                        // method serves companies, groups and vehicles.
                        items.add(new AddDeviceSpinnerItem(object.get(idKey).getAsInt(), object.get(nameKey).getAsString()));
                    }
                }
                adapter.addSpinnerData(items);
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // On a transport failure the adapter keeps its previous items.
                makeToast(mContext.getString(R.string.oops_something_wrong_server));
            }
        });
    }
}
