/*
 * Shows a live map of tracked vehicles for the signed-in user and keeps it current on a timer.
 * Each tick calls getLiveTrackingData, which removes every marker and redraws one per vehicle from
 * the response. A vehicle chosen by a marker tap, or the only vehicle returned, gets an unlabelled
 * icon, a growing blue track of segments from its previous position, and a bottom-sheet tooltip
 * filled by getToolTipData. The selection fields, marker table, polyline list and bounds builder
 * are shared by the tap handlers, the timer and the network callbacks. The timer is started in
 * onResume and cancelled in onStop and onDestroy.
 */
package com.taltator.flitrack.vts.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidmapsextensions.ClusteringSettings;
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
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.InternetCheck;
import com.taltator.flitrack.vts.extra.MapHelper;
import com.taltator.flitrack.vts.extra.SessionHelper;
import com.taltator.flitrack.vts.interfaces.AsynkTaskCallBack;
import com.taltator.flitrack.vts.main.AdvancePlayBack;
import com.taltator.flitrack.vts.main.DriverActivity;
import com.taltator.flitrack.vts.models.LiveTrackingModel;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.widgets.BaseMapFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles marker taps, taps on empty map and the two floating buttons; googleMap comes from
 * BaseMapFragment and is wired to the first two listeners in setUpMap.
 */
public class WeaponTracking extends BaseMapFragment implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener, View.OnClickListener {

    /**
     * Host activity, cast in onAttach; it is the Context for helpers and intents and the target of
     * runOnUiThread in the timer, so onAttach must have run before the view is built.
     */
    private FragmentActivity mContext;
    @BindView(R.id.tooltip_weapon)
    ViewGroup viewToolTip;
    @BindView(R.id.fab_play_back)
    FloatingActionButton fabPlayBack;
    @BindView(R.id.fab_soldier)
    FloatingActionButton fabSoldier;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_stand_by)
    TextView tvStandBy;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    /**
     * Bottom sheet with zero peek height, so its collapsed state hides it completely;
     * displayTooltip moves it between collapsed and expanded.
     */
    private BottomSheetBehavior sheetTooltip;
    private SessionHelper helper;
    private MapHelper mapHelper;
    private Timer timerLiveTrack;
    private TimerTask doAsynchronousTask;
    /**
     * Pairs each marker on the map with its model; removeOldMarker walks these keys to clear the
     * map before a redraw, so a marker left out of this table would stay visible across refreshes.
     */
    private Hashtable<Marker, LiveTrackingModel> htLiveTracking;
    /**
     * Created once and never reset, so the bounds it builds cover every position included since
     * the view was made, not only the latest response.
     */
    private LatLngBounds.Builder builder;
    /**
     * Id of the selected vehicle; the default 0 means nothing has been selected and is checked by
     * the timer and by the track-drawing condition.
     */
    private int iVehicleId;
    private String iUserId;
    /**
     * isMarkerClick is true while a vehicle is selected and is cleared by a tap on empty map;
     * isZoom becomes true once the first fit-to-bounds animation finishes, after which refreshes
     * no longer refit the camera.
     */
    private boolean isMarkerClick, isZoom;
    /**
     * Last known position of the selected vehicle; each refresh draws a segment from here to the
     * new position and then replaces it.
     */
    private LatLng lastLatLng;
    private ArrayList<Polyline> alPolyLine;
    /**
     * Start empty so setToolBarTitle's empty-string test and the tooltip views have values before
     * any tooltip response arrives.
     */
    private String sVehicleNumber = "", sDataReceivedTime = "", duration = "", distance = "",
            standBy = "", location = "", speed = "";
    /**
     * driverInfo stays null until a tooltip response supplies it; the soldier button checks for
     * that.
     */
    private String sPlaybackVehicleType, driverInfo;

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException if the host is not a FragmentActivity; it is stored before
        // super.onAttach.
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.live_trackinng_weapon, container, false);
        ButterKnife.bind(this, mView);
        sheetTooltip = BottomSheetBehavior.from(viewToolTip);
        // A peek height of 0 lets the collapsed sheet take no space on screen.
        sheetTooltip.setPeekHeight(0);
        helper = new SessionHelper(mContext);
        // These first timer and task objects are replaced in onResume before anything is
        // scheduled.
        timerLiveTrack = new Timer();
        doAsynchronousTask = new MyRefreshTimer();
        mapHelper = new MapHelper(mContext);
        htLiveTracking = new Hashtable<>();
        alPolyLine = new ArrayList<>();
        builder = new LatLngBounds.Builder();
        iUserId = helper.getUserId();
        fabPlayBack.setOnClickListener(this);
        fabSoldier.setOnClickListener(this);
        return mView;
    }


    @Override
    protected void setUpMap() {
        // Routes marker and map taps to this fragment's handlers.
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        try {

            // A cluster tap zooms one whole level in over 300 ms: from zoom 12.4 the target is
            // floor(13.4) = 13. Returning true consumes the tap so the map does not run its
            // default marker behaviour.
            if (marker.isCluster()) {

                googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                                (float) Math.floor(googleMap.getCameraPosition().zoom + 1)), 300,
                        null);

                displayTooltip(false);
                return true;
            }

            if (marker.getData() != null) {
                isMarkerClick = true;

                LiveTrackingModel model = marker.getData();

                // a different vehicle was selected: drop the old vehicle's track
                if (iVehicleId != model.getVehicleId()) {
                    removeOldPolyLine();
                }

                // Recording the tapped position lets the next refresh draw the first track segment
                // from here.
                iVehicleId = model.getVehicleId();
                lastLatLng = model.getPosition();

                sVehicleNumber = model.getVehicleNo();
                sPlaybackVehicleType = model.getVehicleType();

                // sVehicleNumber was just set to the tapped vehicle, so the title shows its
                // number.
                setToolBarTitle(true);

                // The labelled marker is swapped for an unlabelled icon, and the new marker is put
                // in the table so the next refresh removes it with the rest.
                marker.remove();

                Marker mMarker = placeMarkerWithoutLabel(model);
                htLiveTracking.put(mMarker, model);

                // The spinner is shown only when a tooltip request is about to go out; both
                // tooltip callbacks hide it again.
                if (InternetCheck.isNetworkAvailable(mContext)) {
                    progressBar.setVisibility(View.VISIBLE);

                    getToolTipData(iVehicleId+"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the map run its default handling for a normal vehicle marker.
        return false;
    }

    /**
     * Removes every segment of the selected vehicle's track from the map and empties the list, so
     * a new selection starts a fresh track.
     */
    private void removeOldPolyLine() {

        if (alPolyLine.size() > 0) {

            for (Polyline polyLine : alPolyLine) {
                polyLine.remove();
            }

            alPolyLine.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the title and hides the tooltip until data arrives for a selection, then marks
        // live tracking as active in the session helper; stopTimer clears that flag.
        setToolBarTitle(false);
        displayTooltip(false);
        helper.setLiveTrackingStatus(true);
        // A fresh Timer and task are made on each resume because a cancelled Timer cannot be
        // scheduled again; the one made with the view is cancelled first.
        if (timerLiveTrack != null) timerLiveTrack.cancel();
        timerLiveTrack = new Timer();
        doAsynchronousTask = new MyRefreshTimer();
        // The first tick runs at once (delay 0), then repeats at the interval stored in the
        // session helper, which the refresh handlers update from the vehicle count.
        timerLiveTrack.scheduleAtFixedRate(doAsynchronousTask, 0, helper.getRefreshInterval());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    /**
     * Called from both onStop and onDestroy; it clears the live-tracking flag, cancels the timer
     * and its task, and purge drops cancelled tasks from the timer's queue.
     */
    private void stopTimer() {
        try {
            helper.setLiveTrackingStatus(false);
            timerLiveTrack.cancel();
            timerLiveTrack.purge();
            doAsynchronousTask.cancel();
            timerLiveTrack = null;
            doAsynchronousTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * With isData true, sets the vehicle number as title and the data-received time as subtitle,
     * but only while the helper reports live tracking open; with false, restores the generic
     * tracking title and clears the subtitle.
     */
    private void setToolBarTitle(boolean isData) {

        if (mContext != null) {
            // getActivity is cast to AppCompatActivity, so the host must be one for the action bar
            // lookup to succeed.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null) {

                if (isData) {
                    if (helper.isLiveTrackingOpen()) {
                        actionBar.setTitle(sVehicleNumber);

                        if (sDataReceivedTime.equals("")) {
                            actionBar.setSubtitle(null);
                        } else {
                            actionBar.setSubtitle(sDataReceivedTime);
                        }
                    }
                } else {
                    actionBar.setTitle(R.string.tracking);
                    actionBar.setSubtitle(null);
                }
            }
        }
    }

    /**
     * Builds the labelled bitmap icon from type, status and number, and anchors it at its centre
     * (0.5, 0.5) so the icon's middle sits on the position; the model is stored as marker data for
     * onMarkerClick to read back.
     */
    private Marker placeMarker(LiveTrackingModel model) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(model.getPosition());
        markerOptions.data(model);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mapHelper.getMarkerIconWithLabel(model.getVehicleType(),
                model.getVehicleStatus(), model.getVehicleNo(), 0f)));
        markerOptions.anchor(0.5f, 0.5f);
        return googleMap.addMarker(markerOptions);
    }

    /**
     * Uses a resource icon chosen by type and status with the default anchor; this marks the
     * selected vehicle.
     */
    private Marker placeMarkerWithoutLabel(LiveTrackingModel model) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(model.getPosition());
        markerOptions.data(model);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(getImgHelper().getMapVehicleImage(model.getVehicleType(),
                model.getVehicleStatus())));
        return googleMap.addMarker(markerOptions);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        removeOldPolyLine();
        isMarkerClick = false;
        displayTooltip(false);
        setToolBarTitle(false);
    }
    /**
     * Runs on the Timer's own thread, so its work is posted to the UI thread, where the map and
     * views are touched.
     */
    private class MyRefreshTimer extends TimerTask {

        @Override
        public void run() {

            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    Log.e("TIMER", "TIMER");

                    if (isInternetAvailable()) {
                        getLiveTrackingData();

                        // The tooltip is polled on each tick only while a vehicle is selected.
                        if (iVehicleId != 0 && isMarkerClick) {
                            getToolTipData(iVehicleId+"");
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the keys to a list before removing each marker, then empties the table so the next
     * redraw starts from nothing.
     */
    private void removeOldMarker() {

        if (htLiveTracking.size() > 0) {

            ArrayList<Marker> alMarker = new ArrayList<>(htLiveTracking.keySet());

            for (int i = 0; i < alMarker.size(); i++) {
                Marker m = alMarker.get(i);
                m.remove();
            }

            alMarker.clear();
            htLiveTracking.clear();
        }
    }


    /**
     * Parses a raw JSON string whose VEHICLE_DATA field holds the vehicle array as text and whose
     * ISCLUSTER field can switch clustering on; each row is drawn the same way as in
     * getLiveTrackingData, but the number is read from VEHICLENO.
     */
    private class WeaponLiveTrackCallBack implements AsynkTaskCallBack {
        @Override
        public void onResult(String result) {


            if (result != null) {

                try {
                    removeOldMarker();
                    JSONObject jsonObject = new JSONObject(result);

                    String vehicleData = jsonObject.getString("VEHICLE_DATA");

                    // Clustering is switched on only when ISCLUSTER is exactly "YES"; nothing here
                    // switches it off again.
                    if (jsonObject.getString("ISCLUSTER").equals("YES")) {
                        googleMap.setClustering(new ClusteringSettings().addMarkersDynamically(true));
                    }

                    JSONArray jsonArray = new JSONArray(vehicleData);
                    // The vehicle count is passed to the helper's refresh interval, which the next
                    // onResume reads when scheduling the timer.
                    helper.setRefreshInterval(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        int vehicleId = object.getInt("VEHICLE_ID");

                        String strStatus = object.getString("VEHICLESTATUS");
                        String strType = object.getString("VEHICLETYPE");

                        // Overwritten for each row, so when the selected row calls setToolBarTitle
                        // the title shows that row's number; after the loop it holds the last
                        // row's number.
                        sVehicleNumber = object.getString("VEHICLENO");

                        LatLng latlng = new LatLng(object.getDouble("LAT"),
                                object.getDouble("LON"));

                        LiveTrackingModel model = new LiveTrackingModel(vehicleId, sVehicleNumber,
                                strStatus, strType, latlng);

                        builder.include(latlng);
                        Marker mMarker;

                        if (isMarkerClick && iVehicleId == vehicleId) {
                            mMarker = placeMarkerWithoutLabel(model);
                        } else {
                            mMarker = placeMarker(model);
                        }

                        htLiveTracking.put(mMarker, model);

                        // A response with a single vehicle selects it. For one row with id 7,
                        // iVehicleId becomes 7 and isMarkerClick true; on that first tick
                        // lastLatLng may still be null, so only the position is stored and the
                        // first segment appears on the next tick.
                        if (jsonArray.length() == 1) {
                            iVehicleId = vehicleId;
                            isMarkerClick = true;
                        }

                        // Adds one blue 5-pixel segment per refresh from the previous to the
                        // current position of the selected vehicle, then moves lastLatLng forward.
                        if (isMarkerClick && iVehicleId != 0 && iVehicleId == vehicleId) {
                            if (lastLatLng != null) {
                                setToolBarTitle(true);
                                Polyline polyline = googleMap.addPolyline(new PolylineOptions()
                                        .add(lastLatLng, latlng).width(5).color(Color.BLUE));
                                alPolyLine.add(polyline);
                            }
                            lastLatLng = latlng;
                        }
                    }

                    // build throws if no point was ever included; the catch below absorbs that.
                    LatLngBounds bounds = builder.build();

                    // The camera fits all known positions with 50-pixel padding until one such
                    // animation completes; a cancelled animation leaves isZoom false so the next
                    // refresh tries again. After that, a selected vehicle is kept centred at the
                    // current zoom.
                    if (!isZoom) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50),
                                new GoogleMap.CancelableCallback() {
                                    @Override
                                    public void onFinish() {
                                        isZoom = true;
                                    }

                                    @Override
                                    public void onCancel() {
                                        isZoom = false;
                                    }
                                });
                    } else if (isMarkerClick) {
                        googleMap.animateCamera(CameraUpdateFactory.
                                newLatLngZoom(lastLatLng, googleMap.getCameraPosition().zoom));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Playback gets the selected vehicle's type and id; with no selection these are null
            // and 0.
            case R.id.fab_play_back:
                Intent playIntent = new Intent(mContext, AdvancePlayBack.class);
                playIntent.putExtra(Constants.VEHICLE_TYPE, sPlaybackVehicleType);
                playIntent.putExtra(Constants.VEHICLE_ID, iVehicleId);
                startActivity(playIntent);
                break;
            case R.id.fab_soldier:

                // No tooltip has named the drivers yet, or the vehicle has none.
                if(driverInfo == null || driverInfo.contains("NONUMBER"))
                {
                    makeToast(getMyContext().getString(R.string.soldier_mobile_number_is_not_available));
                }else {
                    Intent driverIntent = new Intent(mContext, DriverActivity.class);
                    driverIntent.putExtra("DRIVER_INFO", driverInfo);
                    startActivity(driverIntent);
                }
                break;
        }
    }

    /**
     * Changes the sheet state only when it differs from the target, expanding to show the tooltip
     * and collapsing to hide it.
     */
    private void displayTooltip(boolean isDisplay) {

        if (isDisplay) {
            if (sheetTooltip.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                sheetTooltip.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else {
            if (sheetTooltip.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                sheetTooltip.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }


    /**
     * Requests all positions for the user with three null filters; Retrofit delivers the callbacks
     * on the main thread, where the map is redrawn.
     */
    private void getLiveTrackingData() {

       try
       {
           Call<ApiResult> call = getRemote().getLiveTrackingData("getLiveTrackingData",getHelper().getUserId(),null,null,null);
           call.enqueue(new Callback<ApiResult>() {
               @Override
               public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                   try
                   {
                       ApiResult result = response.body();
                       if (result!=null){
                           // Markers are removed only on a "SUCCESS" result, so a failed refresh
                           // leaves the last drawing in place.
                           if (result.result.equals("SUCCESS"))
                           {
                               removeOldMarker();

                               // An empty list leaves the map cleared with no camera move and no
                               // bounds build.
                               if (result.data.size() > 0) {
                                   int iLength = result.data.size();
                                   // The row count becomes the stored refresh interval that
                                   // onResume uses next time.
                                   helper.setRefreshInterval(iLength);
                                   for (int i = 0; i < iLength; i++) {
                                       JsonObject object = result.data.get(i);

                                       int vehicleId = object.get("VEHICLE_ID").getAsInt();
                                       String strStatus = object.get("VEHICLESTATUS").getAsString();
                                       String strType = object.get("VEHICLETYPE").getAsString();

                                       // This response names the field VEHICLE_NUMBER, unlike
                                       // VEHICLENO in the string callback.
                                       sVehicleNumber = object.get("VEHICLE_NUMBER").getAsString();

                                       LatLng latlng = new LatLng(object.get("LAT").getAsDouble(),
                                               object.get("LON").getAsDouble());

                                       LiveTrackingModel model = new LiveTrackingModel(vehicleId, sVehicleNumber,
                                               strStatus, strType, latlng);

                                       builder.include(latlng);
                                       Marker mMarker;

                                       if (isMarkerClick && iVehicleId == vehicleId) {
                                           mMarker = placeMarkerWithoutLabel(model);
                                       } else {
                                           mMarker = placeMarker(model);
                                       }
                                       htLiveTracking.put(mMarker, model);

                                       // As in the string callback, a single returned vehicle
                                       // becomes the selection and starts its track.
                                       if (iLength == 1) {
                                           iVehicleId = vehicleId;
                                           isMarkerClick = true;
                                       }

                                       if (isMarkerClick && iVehicleId != 0 && iVehicleId == vehicleId) {
                                           if (lastLatLng != null) {
                                               setToolBarTitle(true);
                                               Polyline polyline = googleMap.addPolyline(new PolylineOptions()
                                                       .add(lastLatLng, latlng).width(5).color(Color.BLUE));
                                               alPolyLine.add(polyline);
                                           }
                                           lastLatLng = latlng;
                                       }
                                   }

                                   LatLngBounds bounds = builder.build();

                                   // Same camera rule as the string callback: fit bounds once,
                                   // then follow the selected vehicle at the current zoom.
                                   if (!isZoom) {
                                       googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50),
                                               new GoogleMap.CancelableCallback() {
                                                   @Override
                                                   public void onFinish() {
                                                       isZoom = true;
                                                   }

                                                   @Override
                                                   public void onCancel() {
                                                       isZoom = false;
                                                   }
                                               });
                                   } else if (isMarkerClick) {
                                       googleMap.animateCamera(CameraUpdateFactory.
                                               newLatLngZoom(lastLatLng, googleMap.getCameraPosition().zoom));
                                   }
                               }
                           }else {
                               makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                           }
                       }else {
                           makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                       }
                   }catch (Exception e)
                   {
                       // A missing field or wrong type in any row ends the redraw here with an
                       // "error" toast; markers drawn before it stay.
                       makeToast("error");
                       e.printStackTrace();
                   }
               }

               @Override
               public void onFailure(Call<ApiResult> call, Throwable t) {
                   makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
               }
           });
       }catch (Exception e)
       {
           e.printStackTrace();
       }
    }


    /**
     * Requests tooltip details for one vehicle, tagged "WEAPON", and fills the bottom sheet; it
     * sends nothing when offline.
     */
    private void getToolTipData(String vehicleId)
    {
      try {
          if (isInternetAvailable()){
              Call<ApiResult> call = getRemote().getToolTipData("getToolTipData",getHelper().getUserId(),vehicleId,"WEAPON");
              call.enqueue(new Callback<ApiResult>() {
                  @Override
                  public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

                      ApiResult result = response.body();
                      // The spinner is hidden before the null check, so it clears even on an empty
                      // body.
                      progressBar.setVisibility(View.INVISIBLE);
                      if (result!=null){

                          try {
                              if (result.result.equals("SUCCESS"))
                              {
                                  // Only the first row is read; with no rows, the views show the
                                  // previous vehicle's values and the tooltip still opens.
                                  if (result.data.size() > 0) {
                                      JSONObject jsonObject = new JSONObject(result.data.get(0).toString());

                                      sVehicleNumber = jsonObject.getString("VEHICLE_NUMBER");
                                      sDataReceivedTime = jsonObject.getString("DATA_RECEIVED_TIME");
                                      duration = jsonObject.getString("TRAVELDURATION");
                                      distance = jsonObject.getString("TRAVELDISTANCE");
                                      standBy = jsonObject.getString("STOPDURATION");
                                      location = jsonObject.getString("LOCATION");
                                      // Speed and unit are joined with no separator, e.g. "40" and
                                      // "km/h" give "40km/h".
                                      speed = jsonObject.getString("SPEED") +
                                              jsonObject.getString("SPEEDUNIT");
                                      // Stored for the soldier button, which passes it to
                                      // DriverActivity.
                                      driverInfo = jsonObject.getString("DRIVER_INFO");

                                  }

                                  tvLocation.setText(location);
                                  tvDistance.setText(distance);
                                  tvDuration.setText(duration);
                                  tvStandBy.setText(standBy);
                                  tvSpeed.setText(speed);
                                  // The title now shows the number and received time from this
                                  // response.
                                  setToolBarTitle(true);
                                  displayTooltip(true);
                              }

                          }catch (Exception e)
                          {
                              e.printStackTrace();
                              makeToast("error");
                          }
                      }
                  }

                  @Override
                  public void onFailure(Call<ApiResult> call, Throwable t) {


                      // On failure the spinner is hidden and a server-error toast shown; the
                      // tooltip keeps its previous state.
                      progressBar.setVisibility(View.INVISIBLE);
                      makeToast(getMyContext().getString(R.string.oops_something_wrong_server));
                  }
              });
          }

      }catch (Exception e)
      {
          e.printStackTrace();
      }
    }
}
