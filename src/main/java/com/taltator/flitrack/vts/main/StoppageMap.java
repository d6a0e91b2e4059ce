/*
 * Shows one vehicle's stop position on a map, with the vehicle number in the toolbar and as a
 * marker title. onCreate reads the coordinates and number from the launching Intent and asks the
 * map fragment for the map asynchronously. onMapReady then applies the saved map type, traffic
 * layer and zoom controls, drops a stop marker and animates the camera onto it. The map-type
 * spinner writes the chosen position back to the helper, so the choice carries over to later
 * screens that read it.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.MapTypeAdapter;
import com.taltator.flitrack.vts.widgets.BaseActivity;

public class StoppageMap extends BaseActivity implements OnMapReadyCallback, AdapterView.OnItemSelectedListener{
    /**
     * Stays null until onMapReady runs, and every map call is guarded by that.
     */
    private GoogleMap mGoogleMap;
    private Spinner spMapType;
    private LatLng mPosition;
    private String vehicleNo;

    /**
     * Sets up the spinner and toolbar, starts the map request and stores the Intent extras that
     * onMapReady will read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stooppage_map);

        final ViewGroup playbackPanel = (ViewGroup) findViewById(R.id.playbackPanel);
        spMapType = (Spinner)findViewById(R.id.spinnerMapType);
        spMapType.setAdapter(new MapTypeAdapter(this));
        spMapType.setOnItemSelectedListener(this);

        // The shared layout has a playback panel that this screen never uses.
        playbackPanel.setVisibility(View.GONE);

        bindToolBar();
        displayHomeButton();//to display left arrow sign
        initializeMap();//condition to initialize map

        Intent i = getIntent();
        // A missing extra falls back to 0.0, so a caller that sends no coordinates gets a marker
        // at latitude 0, longitude 0.
        mPosition = new LatLng(i.getDoubleExtra("latitude", 0.0), i.getDoubleExtra("longitude", 0.0));
        vehicleNo = i.getStringExtra("vehicleNo");
        setToolbarTitle(vehicleNo);
    }

    /**
     * Asks the fragment for the map only while none is held, so a second call after onMapReady
     * does nothing.
     */
    public void initializeMap() {
        try {
            if (mGoogleMap == null) {
                SupportMapFragment fm = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
                // Getting/Creating Google map
                fm.getExtendedMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the map, restores its settings from the helper, then places the stop marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // Runs after mGoogleMap is assigned, because setMapType and the spinner callback it
        // triggers both skip their work while the map is null.
        setMapType();
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        if (getHelper().isTrafficLayerEnable()) {
            mGoogleMap.setTrafficEnabled(true);
        }
        final Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(mPosition).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.map_balloon_stop)).title(vehicleNo));
        // Zooms to level 13.6 on the stop; the info window opens only when the animation finishes,
        // so a cancelled animation leaves it closed.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mPosition, 13.6f), new GoogleMap
                .CancelableCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                marker.showInfoWindow();
            }
        });

    }

    /**
     * Spinner positions map to types in order: 0 normal, 1 hybrid, 2 satellite, 3 terrain. Any
     * other position is still saved but leaves the type unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner can fire its first selection before the map is ready; skipping it here keeps
        // that default from overwriting the saved position.
        if(mGoogleMap!=null){
            getHelper().setMapTypePosition(position);
            if(position==0){
                mGoogleMap.setMapType( GoogleMap.MAP_TYPE_NORMAL );
            }else if(position==1){
                mGoogleMap.setMapType( GoogleMap.MAP_TYPE_HYBRID );
            }else if(position==2){
                mGoogleMap.setMapType( GoogleMap.MAP_TYPE_SATELLITE );
            }else if(position==3){
                mGoogleMap.setMapType( GoogleMap.MAP_TYPE_TERRAIN );
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Selecting the saved position fires onItemSelected, which is what actually applies the map
     * type to the map.
     */
    private void setMapType(){
        try {
            if(mGoogleMap!=null){
                spMapType.setSelection(getHelper().getMapTypePosition());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
