/*
 * Shows a vehicle's recorded route for a chosen date range on a map and replays it as a moving
 * marker. The server returns path points and stoppages. getPlayBackData stores them and
 * setPlayBackData draws the whole route, with over-speed runs in red and other runs in blue, plus
 * stoppage markers. A CountDownTimer then steps iPlay through htPath, moving the vehicle marker
 * and drawing segments on each tick. The play toggle, speed spinner, date pickers and settings
 * dialog all stop or restart this timer. bDateChange and the camera callback together decide
 * whether a fresh fetch starts playing by itself.
 */
package com.taltator.flitrack.vts.main;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidmapsextensions.Circle;
import com.androidmapsextensions.CircleOptions;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.Polygon;
import com.androidmapsextensions.PolygonOptions;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.PolylineOptions;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.extra.Constants;
import com.taltator.flitrack.vts.extra.MapHelper;
import com.taltator.flitrack.vts.extra.Utilty;
import com.taltator.flitrack.vts.models.PlayPathItem;
import com.taltator.flitrack.vts.models.PlayStopItem;
import com.taltator.flitrack.vts.remote.ApiResult;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimeListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDateTimePicker;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns the map, the playback timer, the stoppage tooltip bottom sheet and the
 * playback settings dialog; it is its own listener for markers, map clicks, the play toggle and
 * both spinners.
 */
public class AdvancePlayBack extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, GoogleMap.OnMapClickListener, GoogleMap.OnPolylineClickListener {

    private static final int POLYLINE_WIDTH = 5;
    private Gson gson;
    private SupportMapFragment mapFragment;
    protected GoogleMap googleMap;

    @BindView(R.id.sp_map_type)
    Spinner spMapType;

    @BindView(R.id.panel_tooltip)
    ViewGroup panelTooltip;
    @BindView(R.id.panel_top_tool_tip)
    ViewGroup panelTopToolTip;

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_stop)
    ImageView imgStop;
    @BindView(R.id.tv_arr_time)
    TextView tvArrTime;
    @BindView(R.id.tv_dep_time)
    TextView tvDepTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_avg_speed)
    TextView tvAvgSpeed;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.tv_parking)
    TextView tvParking;
    @BindView(R.id.tv_total_duration)
    TextView tvTotalDuration;
    @BindView(R.id.tv_total_distance)
    TextView tvTotalDistance;


    @BindView(R.id.tv_from_date)
    TextView tvFromDate;
    @BindView(R.id.img_from_date)
    ViewGroup imgFromDate;
    @BindView(R.id.tv_to_date)
    TextView tvToDate;
    @BindView(R.id.img_to_date)
    ViewGroup imgToDate;
    @BindView(R.id.img_route)
    ImageView imgRoute;
    @BindView(R.id.img_setting)
    ImageView imgSetting;

    @BindView(R.id.tg_play)
    AppCompatCheckBox tgPlay;
    @BindView(R.id.sb_speed)
    Spinner sbSpeed;

    @BindView(R.id.tv_km)
    TextView tvKm;

    @BindView(R.id.tv_date_time)
    TextView tvDateTime;

    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    private CountDownTimer timer;

    private BottomSheetBehavior bottomSheetToooltip;
    private AppCompatDialog dSetting;

    private Calendar calFrom, calTo;
    private SimpleDateFormat sdfMain, sdfDisplay;
    private ToDateListener toDateListener;
    private FromDateListener fromDateListener;
    /**
     * iPlay is the index of the next htPath point to replay; zero means playback starts from the
     * beginning rather than resuming.
     */
    private int iVehicleId, iPlay = 0;

    private EditText etStoppage, etOverSpeed;
    private AppCompatCheckBox chGeofence;

    /**
     * Stoppages keyed by getMillis(); a duplicate key replaces the earlier item's value but keeps
     * that key's first insertion position.
     */
    private LinkedHashMap<String, PlayStopItem> htStoppage;
    /**
     * Path points in server order; playback and route drawing both walk this list by index.
     */
    private ArrayList<PlayPathItem> htPath;

    private Marker markerVehicle;
    /**
     * Set when either date picker confirms a new time; it tells the play toggle to fetch new data
     * first and lets the camera callback auto-start playback once the new route is framed.
     */
    private boolean bDateChange;
    /**
     * Tick interval in milliseconds for each speed-spinner position, from 1000 ms at position 0
     * down to 50 ms at position 5.
     */
    private Integer[] arrPlaySpeed;
    private ArrayList<Polyline> alPolyLine;
    private ArrayList<Marker> alMarker;
    private MapHelper mapHelper;
    /**
     * Last stoppage marker tapped; the expanded bottom sheet animates the camera to its position.
     */
    private Marker makrkerStop;
    private TextView tvOverSpeedMin;
    ArrayList<Circle> alGeoCircle;
    ArrayList<Polygon> alGeoPolyGon;
    ArrayList<Polyline> alGeoPolyLine;
    private String sVehicleType;

    /**
     * Points of the current same-colour run during full-route drawing; flushed into one polyline
     * whenever the speed class changes.
     */
    private ArrayList<LatLng> alTempLatLng = new ArrayList<>();
    /**
     * True while the run in alTempLatLng is a normal-speed (blue) run, false while it is an
     * over-speed (red) run.
     */
    private boolean bPoly;
    /**
     * Previous point of the route being drawn or replayed; null before the first point and after
     * the last, so no segment joins separate passes.
     */
    private LatLng latLngLastPoly;
    /**
     * Marker anchor for both axes: 0.5 centres a rotatable vehicle icon on the point, 0 pins the
     * icon's top-left corner.
     */
    private float anchorMarker;
    private float anglePlayBack = 0;
    private String sSpeedUnit="";

    /**
     * Binds views, builds the spinners, dialog and bottom sheet, and then requests the map and the
     * data. The settings dialog must exist before the settings icon is tapped because
     * onSettingClick uses its fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_playback);
        ButterKnife.bind(this);
        bindToolBar();
        displayHomeButton();
        setToolbarTitle(getString(R.string.playback));


        gson = new Gson();
        htPath = new ArrayList<>();
        htStoppage = new LinkedHashMap<>();
        alGeoCircle = new ArrayList<>();
        alGeoPolyLine = new ArrayList<>();
        alGeoPolyGon = new ArrayList<>();
        alPolyLine = new ArrayList<>();
        alMarker = new ArrayList<>();

        // Index matches the speed spinner position; the selected position must stay within these
        // six entries or the timer setup throws.
        arrPlaySpeed = new Integer[]{1000, 800, 600, 250, 150, 50};

        mapHelper = new MapHelper(this);

        tgPlay.setOnCheckedChangeListener(this);

        spMapType.setAdapter(new MapTypeAdapter(this));
        spMapType.setOnItemSelectedListener(this);

        ArrayAdapter<String> arrayAdapter =new ArrayAdapter<>(this,R.layout.lay_playback_spin,getResources().getStringArray(R.array.spinner_item));
        sbSpeed.setAdapter(arrayAdapter);
        sbSpeed.setOnItemSelectedListener(this);

        // The default range runs from today at 00:00:00 up to now, for example 00:00 to 14:37 when
        // opened at 14:37.
        calFrom = Calendar.getInstance();
        calTo = Calendar.getInstance();
        calFrom.set(Calendar.SECOND, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);

        // sdfMain is the exact format sent to the server; sdfDisplay drops seconds for the
        // on-screen labels.
        sdfMain = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdfDisplay = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);

        tvFromDate.setText(sdfDisplay.format(calFrom.getTime()));
        tvToDate.setText(sdfDisplay.format(calTo.getTime()));

        fromDateListener = new FromDateListener();
        toDateListener = new ToDateListener();

        // Vehicle id defaults to 0 when the launching intent does not carry it.
        iVehicleId = getIntent().getIntExtra(Constants.VEHICLE_ID, 0);
        sVehicleType = getIntent().getStringExtra(Constants.VEHICLE_TYPE);
        sSpeedUnit = getIntent().getStringExtra(Constants.SPEEDUNIT);

        initializetooltipsheet();
        settingDialog();

        createMapFragmentIfNeeded();
        getPlayBackData();

    }


    /**
     * Parses the stored geofence JSON: an array of objects with GEOTYPE, REGION and GEOPOINT,
     * where GEOPOINT is itself a JSON string holding an array of LAT/LON objects. The try wraps
     * the whole loop, so a malformed entry stops the fences that follow it from being drawn.
     */
    private void createGeoFence(String sData) {
        try {

            JSONArray array = new JSONArray(sData);

            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);

                int iType = object.getInt("GEOTYPE");
                Double dRegion = object.getDouble("REGION");

                String sPoint = object.getString("GEOPOINT");
                JSONArray arrPoint = new JSONArray(sPoint);
                ArrayList<LatLng> alLatLang = new ArrayList<>();

                for (int r = 0; r < arrPoint.length(); r++) {
                    JSONObject objPoint = arrPoint.getJSONObject(r);
                    Double dLat = objPoint.getDouble("LAT");
                    Double dLon = objPoint.getDouble("LON");
                    alLatLang.add(new LatLng(dLat, dLon));
                }
                drawGeoFence(alLatLang, dRegion, iType);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one fence in red and records the shape so showHideGeoFence can toggle it later. Type 1
     * is a circle, type 2 is a square outline and type 3 is a polygon through all points; any
     * other type draws nothing.
     */
    private void drawGeoFence(ArrayList<LatLng> alLatLng, Double dRegion, int iType) {

        switch (iType) {
            case 1:

                try {

                    // REGION is multiplied by 1000 because the map circle radius is in metres, so
                    // a REGION of 0.5 gives a 500 m circle around the first point.
                    CircleOptions circleOptions = new CircleOptions()
                            .center(alLatLng.get(0))
                            .radius(dRegion * 1000)
                            .fillColor(Color.TRANSPARENT)
                            .strokeColor(Color.RED)
                            .strokeWidth(5);
                    Circle circle = googleMap.addCircle(circleOptions);
                    alGeoCircle.add(circle);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:

                try {
                    // The square's corners come from Utilty.getSquarePoint around the first point;
                    // at least four corners are read, and the first is repeated so the outline
                    // closes.
                    ArrayList<LatLng> alLatLong = Utilty.getSquarePoint(alLatLng.get(0), dRegion);

                    if (alLatLong != null) {

                        PolylineOptions polyOption = new PolylineOptions();
                        polyOption.add(alLatLong.get(0));
                        polyOption.add(alLatLong.get(1));
                        polyOption.add(alLatLong.get(2));
                        polyOption.add(alLatLong.get(3));
                        polyOption.add(alLatLong.get(0));
                        polyOption.color(Color.RED);
                        polyOption.width(5);
                        Polyline polyline = googleMap.addPolyline(polyOption);
                        alGeoPolyLine.add(polyline);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                try {
                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.fillColor(Color.TRANSPARENT).strokeColor(Color.RED).strokeWidth(5);
                    polygonOptions.addAll(alLatLng);
                    Polygon polygon = googleMap.addPolygon(polygonOptions);
                    alGeoPolyGon.add(polygon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }

    }

    /**
     * Loads the saved settings into the dialog, stops any running playback and shows the dialog;
     * saving redraws the route with the new thresholds.
     */
    @OnClick(R.id.img_setting)
    void onSettingClick(View view) {
        chGeofence.setChecked(getHelper().isGeofence());
        etStoppage.setText(String.valueOf(getHelper().getStoppagePointDuration()));
        etOverSpeed.setText(String.valueOf(getHelper().getOverSpeed()));

        if (!dSetting.isShowing()) {
            dSetting.show();
            tvOverSpeedMin.setText(sSpeedUnit);
        }

        tgPlay.setChecked(false);
        stopPlayBack();
        dSetting.show();
        tvOverSpeedMin.setText(sSpeedUnit);

    }

    /**
     * Only changes visibility, so fences drawn once in onMapReady are reused rather than redrawn.
     */
    private void showHideGeoFence(boolean bShow) {
        try {
            for (Circle circle : alGeoCircle) {
                if (circle != null)
                    circle.setVisible(bShow);
            }

            for (Polyline polyline : alGeoPolyLine) {
                if (polyline != null)
                    polyline.setVisible(bShow);
            }

            for (Polygon polygon : alGeoPolyGon) {
                if (polygon != null)
                    polygon.setVisible(bShow);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable settings dialog once and keeps references to its inputs for
     * onSettingClick and the save handler.
     */
    public void settingDialog() {
        dSetting = new AppCompatDialog(this);
        dSetting.setContentView(R.layout.dialog_live_tracking_playback_setting);
        Window window = dSetting.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dSetting.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dSetting.setCancelable(false);

        etStoppage = (EditText) dSetting.findViewById(R.id.et_stoppage);
        etOverSpeed = (EditText) dSetting.findViewById(R.id.et_over_speed);
        chGeofence = (AppCompatCheckBox) dSetting.findViewById(R.id.ch_geofence);
        tvOverSpeedMin = (TextView) dSetting.findViewById(R.id.tv_over_speed_min);

        dSetting.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stoppage must be non-empty and no more than 120; over-speed must be non-empty
                // and no more than 160. Each failure only shows a toast and leaves the dialog
                // open.
                if (etStoppage.getText().toString().trim().equals("")) {
                    makeToast(getString(R.string.please_enter_valid_stoppage));
                } else {
                    int iStoppage = Integer.parseInt(etStoppage.getText().toString().trim());
                    if (iStoppage > 120) {
                        makeToast(getString(R.string.please_enter_valid_stoppage));
                    } else {

                        if (etOverSpeed.getText().toString().trim().equals("")) {
                            makeToast(getString(R.string.please_enter_valid_speed));
                        } else {
                            int iOverSpeed = Integer.parseInt(etOverSpeed.getText().toString().trim());
                            if (iOverSpeed > 160) {
                                makeToast(getString(R.string.please_enter_valid_speed));
                            } else {
                                // Resets playback to the first point because the route is redrawn
                                // below with the new over-speed colouring and stoppage filter.
                                iPlay = 0;

                                getHelper().addStoppage(iStoppage);
                                getHelper().addOverSpeed(iOverSpeed);
                                getHelper().setGeofence(chGeofence.isChecked());
                                showHideGeoFence(chGeofence.isChecked());

                                if (dSetting.isShowing())
                                    dSetting.dismiss();

                                closeKeyboard();
                                clearMap();
                                setPlayBackData();
                            }
                        }
                    }
                }
            }
        });

        dSetting.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dSetting.dismiss();
            }
        });
    }

    /**
     * The map is requested on every resume until onMapReady has stored it.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    /**
     * Reuses a map fragment the fragment manager already restored, so recreating the activity does
     * not stack a second map in the container.
     */
    private void createMapFragmentIfNeeded() {
        FragmentManager fm = getSupportFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = createMapFragment();
            FragmentTransaction tx = fm.beginTransaction();
            tx.add(R.id.map_container, mapFragment);
            tx.commit();
        }
    }

    protected SupportMapFragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }

    private void setUpMapIfNeeded() {
        if (googleMap == null)
            mapFragment.getExtendedMapAsync(this);
    }

    /**
     * Removes the vehicle marker, the stoppage markers and the route polylines from the map;
     * geofence shapes are kept.
     */
    private void clearMap() {

        if (markerVehicle != null)
            markerVehicle.remove();

        if (alMarker.size() > 0) {
            for (Marker marker : alMarker) {
                if (marker != null)
                    marker.remove();
            }
            alMarker.clear();
        }

        if (alPolyLine.size() > 0) {
            for (Polyline polyline : alPolyLine) {
                if (polyline != null)
                    polyline.remove();
            }
        }

    }

    /**
     * Requests path and stoppages for the selected range. The dates are formatted with sdfMain,
     * for example 05-03-2024 00:00:00. Playback state is reset before the call so nothing from the
     * previous range keeps replaying. The response lands on the main thread, where it fills htPath
     * and htStoppage and calls setPlayBackData.
     */
    private void getPlayBackData() {

        String sFrom = sdfMain.format(calFrom.getTime());
        String sTo = sdfMain.format(calTo.getTime());
        clearMap();
        showProgressDialog(true);
        iPlay = 0;
        panelTopToolTip.setVisibility(View.INVISIBLE);
        latLngLastPoly = null;
        markerVehicle = null;

        getRemote().getPlayBackData("getPlayBackData", getHelper().getUserId(), iVehicleId, sFrom, sTo).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                try {
                    showProgressDialog(false);
                    ApiResult apiResult = response.body();

                    if (apiResult != null) {
                        if (apiResult.result.equals("SUCCESS")) {
                            // Old data is cleared only when a successful response arrives, so a
                            // failed request leaves the previous route lists intact.
                            if (htPath.size() > 0) {
                                htPath.clear();
                                htStoppage.clear();
                                markerVehicle = null;
                                clearMap();
                            }

                            if (apiResult.data.size() > 0) {

                                JsonObject object = apiResult.data.get(0);
                                JsonArray arrPath = object.getAsJsonArray("PATH");
                                JsonArray arrStoppage = object.getAsJsonArray("STOPPAGE");
                                // The toolbar title becomes VehicleNumber from the first
                                // VECHICLEINFO entry; a missing key throws and lands in the catch
                                // below.
                                String sVehicleNo = object.getAsJsonArray("VECHICLEINFO").get(0).getAsJsonObject().get("VehicleNumber").getAsString();
                                setToolbarTitle(sVehicleNo);
                                // At least two path points are needed to draw and replay a route;
                                // a single point is treated as no data.
                                if (arrPath.size() > 1) {

                                    for (int i = 0; i < arrPath.size(); i++) {
                                        PlayPathItem pathItem = gson.fromJson(arrPath.get(i).toString(), PlayPathItem.class);
                                        htPath.add(pathItem);
                                    }

                                    if (arrStoppage.size() > 0) {
                                        for (int i = 0; i < arrStoppage.size(); i++) {
                                            PlayStopItem pathItem = gson.fromJson(arrStoppage.get(i).toString(), PlayStopItem.class);
                                            htStoppage.put(pathItem.getMillis(), pathItem);
                                        }
                                    }

                                    setPlayBackData();

                                } else {
                                    makeToast(getString(R.string.playback_data_is_not_available));
                                }

                            } else {
                                makeToast(getString(R.string.playback_data_is_not_available));
                            }

                        } else {
                            makeToast(getString(R.string.oops_something_wrong_server));
                        }

                    } else {
                        makeToast(getString(R.string.oops_something_wrong_server));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    makeToast("error");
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
     * A play-back still running when the screen goes stops with it.
     */
    @Override
    protected void onDestroy() {
        stopPlayBack();
        super.onDestroy();
    }

    /**
     * Cancelling keeps iPlay, so a later startPlayBack resumes from the same point.
     */
    private void stopPlayBack() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * A peek height of 0 hides the collapsed sheet completely; it is expanded only by tapping a
     * stoppage marker.
     */
    private void initializetooltipsheet() {
        try {
            ViewGroup viewById = (ViewGroup) findViewById(R.id.bottomsheet_playback);
            bottomSheetToooltip = BottomSheetBehavior.from(viewById);
            bottomSheetToooltip.setBottomSheetCallback(new MyBottomSetTooltipBehavior());
            bottomSheetToooltip.setPeekHeight(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the whole route from htPath and the stoppage markers from htStoppage, then frames
     * all points with 100 px of padding. The toggle is unchecked first, which stops any running
     * timer through onCheckedChanged. Both camera callbacks start playback when bDateChange is
     * set, so a new date range plays as soon as its route is shown.
     */
    private void setPlayBackData() {
        try {
            alTempLatLng.clear();
            bPoly = false;
            showProgressDialog(true);
            clearMap();

            LatLngBounds.Builder bound = new LatLngBounds.Builder();
            tgPlay.setChecked(false);
            latLngLastPoly = null;
            markerVehicle = null;

            for (int i = 0; i < htPath.size(); i++) {

                PlayPathItem pathItem = htPath.get(i);
                LatLng latLng = new LatLng(pathItem.lat, pathItem.lng);
                bound.include(latLng);

                drawAllPolyLine(pathItem);
                latLngLastPoly = latLng;
                // On the last point the pending run is flushed in the colour of its speed class,
                // and latLngLastPoly is cleared so the next pass starts unconnected.
                if(htPath.size()-1 == i){
                    latLngLastPoly =null;
                    Polyline polyline = googleMap.addPolyline(new PolylineOptions().addAll(alTempLatLng).width(POLYLINE_WIDTH).color(bPoly ? Color.BLUE: Color.RED));
                    alPolyLine.add(polyline);
                    alTempLatLng.clear();
                }


            }


            ArrayList<PlayStopItem> alStoppage = new ArrayList<>(htStoppage.values());
            for (int i = 0; i < alStoppage.size(); i++) {
                PlayStopItem stopItem = alStoppage.get(i);
                placeStoppageMarker(stopItem);
            }

            showProgressDialog(false);

            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bound.build(), 100), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        if (bDateChange) {
                            bDateChange = false;
                            tgPlay.setChecked(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (bDateChange) {
                            bDateChange = false;
                            tgPlay.setChecked(true);
                        }
                    }
                });
            } catch (Exception e) {
                showProgressDialog(false);
                e.printStackTrace();
            }

        } catch (Exception e) {
            showProgressDialog(false);
            makeToast("error");
            e.printStackTrace();
        }


    }

    /**
     * Draws the single segment from the previous replayed point to this one during playback: red
     * with the point attached as data when speed exceeds the saved limit, otherwise blue. Nothing
     * is drawn for the first point because latLngLastPoly is null.
     */
    private void drawPolyLine(PlayPathItem pathItem) {
        LatLng latLng = new LatLng(pathItem.lat, pathItem.lng);

        // spd is parsed as an integer, so a decimal or empty speed string throws; the timer setup
        // does not catch exceptions raised inside later ticks.
        if (Integer.parseInt(pathItem.spd) > getHelper().getOverSpeed()) {
            if(latLngLastPoly != null) {
                Polyline polyline = googleMap.addPolyline(new PolylineOptions().data(pathItem).add(latLngLastPoly, latLng).width(POLYLINE_WIDTH).color(Color.RED));
                alPolyLine.add(polyline);
            }
        } else {
            if(latLngLastPoly != null) {
                Polyline polyline = googleMap.addPolyline(new PolylineOptions().add(latLngLastPoly, latLng).width(POLYLINE_WIDTH).color(Color.BLUE));
                alPolyLine.add(polyline);
            }
        }

    }

    /**
     * Splits the route into runs of the same speed class and flushes a run as one polyline when
     * the class changes. Each new run starts with the previous point so the lines join, and the
     * first run with the first point. With a limit of 60 and speeds A40 B50 C80 D70 E30, the result
     * is blue [A,B], red [B,C,D], and then blue [D,E] from setPlayBackData's final flush; with
     * A70 B80 C30 it is red [A,B] and blue [B,C].
     */
    private void drawAllPolyLine(PlayPathItem pathItem) {
        LatLng latLng = new LatLng(pathItem.lat, pathItem.lng);

        if (Integer.parseInt(pathItem.spd) > getHelper().getOverSpeed()) {

            if(latLngLastPoly != null) {
                if(bPoly){
                    Polyline polyline = googleMap.addPolyline(new PolylineOptions().addAll(alTempLatLng).width(POLYLINE_WIDTH).color(Color.BLUE));
                    alPolyLine.add(polyline);
                    alTempLatLng.clear();
                    alTempLatLng.add(0,latLngLastPoly);
                }

                bPoly=false;
                if (alTempLatLng.isEmpty())
                    alTempLatLng.add(latLngLastPoly);
                alTempLatLng.add(latLng);
            }
        } else {
            if(latLngLastPoly != null) {

                if(!bPoly){
                    Polyline polyline = googleMap.addPolyline(new PolylineOptions().addAll(alTempLatLng).width(POLYLINE_WIDTH).color(Color.RED));
                    alPolyLine.add(polyline);
                    alTempLatLng.clear();
                    alTempLatLng.add(0,latLngLastPoly);
                }

                bPoly=true;
                alTempLatLng.add(latLng);

            }
        }

    }

    /**
     * Start, Continue and End markers are always placed. Other stoppages are placed only when
     * their PARKING time, converted to minutes, reaches the configured duration; for example, with
     * a limit of 10, a stop of 00:12 is shown and one of 00:08 is not.
     */
    private void placeStoppageMarker(PlayStopItem stopItem) {
        Marker marker;

        int iMinute = Utilty.convertHHmmToMinute(stopItem.getPARKING());
        String sStopNo = stopItem.getSTOPNO();

        if (sStopNo.equalsIgnoreCase("Start") || sStopNo.equalsIgnoreCase("Continue") || sStopNo.equalsIgnoreCase("End")) {
            MarkerOptions mOpt = new MarkerOptions();
            mOpt.data(stopItem);
            mOpt.zIndex(1);
            mOpt.icon(BitmapDescriptorFactory.fromBitmap(mapHelper.getStoppageMarker(sStopNo, true)));
            mOpt.position(new LatLng(stopItem.getLAT(), stopItem.getLON()));
            marker = googleMap.addMarker(mOpt);
            alMarker.add(marker);
        } else {
            if (iMinute >= getHelper().getStoppagePointDuration()) {
                MarkerOptions mOpt = new MarkerOptions();
                mOpt.data(stopItem);
                mOpt.zIndex(1);
                mOpt.icon(BitmapDescriptorFactory.fromBitmap(mapHelper.getStoppageMarker(sStopNo, true)));
                mOpt.position(new LatLng(stopItem.getLAT(), stopItem.getLON()));
                marker = googleMap.addMarker(mOpt);
                alMarker.add(marker);
            }
        }
    }

    /**
     * Stores the map, restores the saved map type, attaches the listeners and draws the stored
     * geofences with their saved visibility. My-location is enabled only when fine location
     * permission is already granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        setMapType();
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnPolylineClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        createGeoFence(getHelper().getGeoFenceData());
        showHideGeoFence(getHelper().isGeofence());

        if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            googleMap.setMyLocationEnabled(true);
    }

    /**
     * Only stoppage markers carry data; the vehicle marker has none and is ignored. Returning
     * false keeps the map's default marker-click behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getData() != null) {

            makrkerStop = marker;
            PlayStopItem item = (PlayStopItem) marker.getData();

            if (bottomSheetToooltip.getState() == BottomSheetBehavior.STATE_COLLAPSED) bottomSheetToooltip.setState(BottomSheetBehavior.STATE_EXPANDED);

            imgStop.setImageBitmap(mapHelper.getStoppageMarker(item.getSTOPNO(), false));
            tvLocation.setText(item.getLOCATION());
            tvArrTime.setText(item.getARRIVAL());
            tvDepTime.setText(item.getDEPARTURE());
            tvDuration.setText(item.getDURATION());
            // The unit after the slash is dropped for distances, so a unit of km/h shows distances
            // in km.
            tvDistance.setText(item.getDISTANCE()+" "+item.getSpdUnit().split("/")[0]);
            tvAvgSpeed.setText(item.getAVGSPEED() + " "+ item.getSpdUnit());
            tvAlert.setText(item.getNOOFALERT());
            tvParking.setText(item.getPARKING());
            tvTotalDistance.setText(item.getTOTALDISTANCE() + " "+ item.getSpdUnit().split("/")[0]);
            tvTotalDuration.setText(item.getTOTALDURATION());
        }
        return false;
    }

    /**
     * A checked toggle with a pending date change validates the range and fetches new data instead
     * of playing. It unchecks itself first, which re-enters this method with false and stops the
     * timer. Playback then starts from the camera callback in setPlayBackData. Without a pending
     * change, checking simply starts or resumes playback.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
        if (bChecked) {
            if (bDateChange) {
                if (DateValidation()) {
                    if (isInternetAvailable()) {
                        tgPlay.setChecked(false);
                        stopPlayBack();
                        getPlayBackData();
                    } else {
                        openSettingDialog();
                    }
                } else {
                    tgPlay.setChecked(false);
                    stopPlayBack();
                }
            } else {
                startPlayBack();
            }
        } else {
            stopPlayBack();
        }
    }

    /**
     * Shows sValue at an enlarged absolute size followed by sSubValue at the view's normal size,
     * for example a large 45 followed by km/h.
     */
    private void setSpanText(TextView spanTxeView, String sValue, String sSubValue) {

        Spannable span = new SpannableString(sValue + sSubValue);

        span.setSpan(new AbsoluteSizeSpan(Utilty.getMarkerHeightWidth(getApplicationContext(), 20)), 0, sValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTxeView.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Starts a timer whose total duration is the current epoch time in milliseconds, so it keeps
     * ticking until cancelled. Each tick replays one htPath point at the selected interval. When
     * iPlay is 0 the old vehicle marker and previous point are dropped; otherwise playback resumes
     * where it stopped.
     */
    private void startPlayBack() {


        if(htPath.size()>0) {
            bottomSheetToooltip.setState(BottomSheetBehavior.STATE_COLLAPSED);
            googleMap.setMyLocationEnabled(false);

            if (iPlay == 0) {

                if (markerVehicle != null)
                    markerVehicle.remove();

                latLngLastPoly = null;

            }

            if (panelTopToolTip.getVisibility() != View.VISIBLE) {
                panelTopToolTip.setVisibility(View.VISIBLE);
            }

            try {

                timer = new CountDownTimer(System.currentTimeMillis(), arrPlaySpeed[sbSpeed.getSelectedItemPosition()]) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (iPlay != htPath.size()) {
                            PlayPathItem pathItem = htPath.get(iPlay);
                            LatLng latLng = new LatLng(pathItem.lat, pathItem.lng);
                            drawPolyLine(pathItem);

                            // A vehicle image that exists for the status, and a type other than
                            // Male or Female, gets a centred, rotated marker; otherwise the marker
                            // is unrotated and anchored at its corner.
                            if (Utilty.isVehicelImageExist(getApplicationContext(), sVehicleType, pathItem.sts) && !sVehicleType.equalsIgnoreCase("Male") && !sVehicleType.equalsIgnoreCase("Female")) {
                                anchorMarker = 0.5f;
                                anglePlayBack = Float.parseFloat(pathItem.agl);

                                // Without a heading, derive the angle from the previous point
                                if (anglePlayBack == 0 && latLngLastPoly != null && latLngLastPoly != latLng) {
                                    Log.e("new Angle", "" + Utilty.getAngleFromTwoCordinate(latLngLastPoly, latLng));
                                    anglePlayBack = Utilty.getAngleFromTwoCordinate(latLngLastPoly, latLng);
                                }

                            } else {
                                anglePlayBack = 0.0f;
                                anchorMarker = 0.0f;
                            }

                            latLngLastPoly = latLng;

                            if (htPath.size() - 1 == iPlay) {
                                latLngLastPoly = null;
                            }

                            tvDateTime.setText(pathItem.tm);

                            setSpanText(tvKm, pathItem.km, pathItem.spdUnit.split("/")[0]);
                            setSpanText(tvSpeed, pathItem.spd, pathItem.spdUnit);

                            // The marker is recreated when missing or hidden, and otherwise moved
                            // in place with a new icon, position and heading.
                            if (markerVehicle == null) {
                                markerVehicle = googleMap.addMarker(new MarkerOptions().position(latLng).rotation(anglePlayBack).anchor(anchorMarker, anchorMarker).zIndex(2).icon(BitmapDescriptorFactory.fromResource(getImgHelper().getMapVehicleImage(sVehicleType,pathItem.sts))));
                            } else {
                                if (markerVehicle.isVisible()) {
                                    markerVehicle.setIcon(BitmapDescriptorFactory.fromResource(getImgHelper().getMapVehicleImage(sVehicleType,pathItem.sts)));
                                    markerVehicle.setPosition(latLng);
                                    markerVehicle.setRotation(anglePlayBack);
                                } else {
                                    markerVehicle = googleMap.addMarker(new MarkerOptions().position(latLng).rotation(anglePlayBack).anchor(anchorMarker, anchorMarker).zIndex(2).icon(BitmapDescriptorFactory.fromResource(getImgHelper().getMapVehicleImage(sVehicleType,pathItem.sts))));
                                }
                            }

                            iPlay++;

                            // Follows the vehicle with moveCamera while keeping the user's current
                            // zoom level.
                            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, googleMap.getCameraPosition().zoom)));

                        } else {
                            if (markerVehicle != null)
                                markerVehicle.remove();
                            markerVehicle = null;
                            iPlay = 0;
                            tgPlay.setChecked(false);
                            panelTopToolTip.setVisibility(View.INVISIBLE);
                            stopPlayBack();
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                googleMap.setMyLocationEnabled(true);

                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            } catch (Exception e) {
                makeToast("error in play ");
                e.printStackTrace();
            }
        }
        else{
            markerVehicle = null;
            iPlay = 0;
            tgPlay.setChecked(false);
            panelTopToolTip.setVisibility(View.INVISIBLE);
            stopPlayBack();
        }
    }

    /**
     * Selecting the saved position applies it through onItemSelected, which ignores map-type
     * changes while googleMap is still null.
     */
    private void setMapType() {
        if (googleMap != null) {
            spMapType.setSelection(getHelper().getMapTypePosition());
        }
    }

    /**
     * Map-type positions 0 to 3 map to normal, hybrid, satellite and terrain, and the choice is
     * saved. A speed change while playing restarts the timer with the new interval from the
     * current iPlay.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        switch (adapterView.getId()) {
            case R.id.sp_map_type:
                if (googleMap != null) {
                    getHelper().setMapTypePosition(i);
                    if (i == 0) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    } else if (i == 1) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    } else if (i == 2) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    } else if (i == 3) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    }
                }
                break;

            case R.id.sb_speed:
                if (tgPlay.isChecked()) {
                    stopPlayBack();
                    startPlayBack();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Tapping the map collapses an open stoppage tooltip.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (bottomSheetToooltip.getState() == BottomSheetBehavior.STATE_EXPANDED) bottomSheetToooltip.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * The date buttons open pickers whose listeners only record the new time. The route button
     * validates the range and fetches at once with bDateChange cleared, so the new route is drawn
     * but not auto-played. Every path stops playback afterwards.
     */
    @OnClick({R.id.img_from_date, R.id.img_to_date, R.id.img_route})
    public void onClickPlayBackPanel(View view) {

        switch (view.getId()) {
            case R.id.img_from_date:
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(fromDateListener)
                        .setInitialDate(calFrom.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;
            case R.id.img_to_date:
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(toDateListener)
                        .setInitialDate(calTo.getTime())
                        .setTheme(SlideDateTimePicker.HOLO_DARK)
                        .setIs24HourTime(true)
                        .setIndicatorColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;

            case R.id.img_route:

                if (DateValidation()) {
                    if (isInternetAvailable()) {
                        bDateChange = false;
                        getPlayBackData();
                    }
                }
                break;
        }

        tgPlay.setChecked(false);
        stopPlayBack();

    }

    /**
     * Updates calFrom and its label and marks the range as changed; nothing is fetched until play
     * or the route button is pressed.
     */
    private class FromDateListener extends SlideDateTimeListener {
        @Override
        public void onDateTimeSet(Date date) {
            calFrom.setTime(date);
            tvFromDate.setText(sdfDisplay.format(calFrom.getTime()));
            bDateChange = true;
        }
    }

    /**
     * Updates calTo and its label and marks the range as changed; nothing is fetched until play or
     * the route button is pressed.
     */
    private class ToDateListener extends SlideDateTimeListener {
        @Override
        public void onDateTimeSet(Date date) {
            calTo.setTime(date);
            tvToDate.setText(sdfDisplay.format(calTo.getTime()));
            bDateChange = true;
        }
    }

    /**
     * Keeps the map's bottom padding and the map-type spinner clear of the tooltip panel while it
     * is expanded, and restores them when it collapses.
     */
    private class MyBottomSetTooltipBehavior extends BottomSheetBehavior.BottomSheetCallback {


        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_EXPANDED:
                    // Posted so panelTooltip has been laid out and getHeight returns its expanded
                    // size.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            googleMap.setPadding(0, 0, 0, panelTooltip.getHeight());
                        }
                    });
                    spMapType.post(new Runnable() {
                        @Override
                        public void run() {
                            spMapType.setPadding(0, 0, 0, panelTooltip.getHeight());
                            if (makrkerStop != null)
                                googleMap.animateCamera(CameraUpdateFactory.newLatLng(makrkerStop.getPosition()));
                        }
                    });
                    // Zoom controls are hidden while the tooltip covers the bottom of the map and
                    // shown again on collapse.
                    if (googleMap != null)
                        googleMap.getUiSettings().setZoomControlsEnabled(false);
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            googleMap.setPadding(0, 0, 0, 0);
                        }
                    });

                    spMapType.post(new Runnable() {
                        @Override
                        public void run() {
                            spMapType.setPadding(0, 0, 0, 0);
                        }
                    });

                    if (googleMap != null)
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                    break;

            }
        }
    }


    /**
     * Rejects a to-date before the from-date and ranges longer than seven days, showing a long
     * toast for each. A gap of 7 days 23 hours gives ddays 7 and passes, while 8 days fails.
     */
    private Boolean DateValidation() {
        long frommills = calFrom.getTimeInMillis();
        long tomills = calTo.getTimeInMillis();
        long diff = tomills - frommills;
        long ddays = diff / (24 * 60 * 60 * 1000);


        Boolean bflag = true;
        if (diff < 0) {
            makeLongToast(getString(R.string.to_date_must_be_grater_then_from_date));
            bflag = false;
        } else if (ddays > 7) {
            makeLongToast(getString(R.string.date_difference_not_allow_more_then_seven_day));
            bflag = false;
        }

        return bflag;
    }

    /**
     * Hides the soft keyboard left open by the settings inputs after the dialog is dismissed.
     */
    private void closeKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(etStoppage.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPolylineClick(Polyline polyline) {

    }
}
