/*
 * Shows one alert on a map, using the coordinates, vehicle number, alert type, time and place
 * passed in the launching intent. A spinner chooses the map type, and the helper stores that
 * choice. onCreate hides the playback panel and asks for the map asynchronously. onMapReady then
 * restores the saved map type, adds a marker whose info window holds the alert details, and zooms
 * to it. The window opens when the camera animation finishes.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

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

public class AlertMap extends BaseActivity implements OnMapReadyCallback , AdapterView.OnItemSelectedListener{

    private GoogleMap mGoogleMap;
    private Spinner spMapType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stooppage_map);
        bindToolBar();
        displayHomeButton();
        ViewGroup playbackPanel = (ViewGroup) findViewById(R.id.playbackPanel);
        spMapType = (Spinner) findViewById(R.id.spinnerMapType);

        spMapType.setAdapter(new MapTypeAdapter(this));
        spMapType.setOnItemSelectedListener(this);
        playbackPanel.setVisibility(View.GONE);
        initializeMap();

    }

    public void initializeMap() {
        try {
            // Asks for the map only while none is held; onMapReady fills mGoogleMap. Any failure
            // here, such as a missing map fragment, is only printed.
            if (mGoogleMap == null) {
                SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                supportMapFragment.getExtendedMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        setMapType();
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

         Intent i=getIntent();
        // Missing coordinates default to 0, which puts the marker at latitude 0, longitude 0.
        Double lat=i.getDoubleExtra("Lat", 0);
        Double lon=i.getDoubleExtra("Lon",0);
        String vehicleNo=i.getStringExtra("VehicleNo");
        String alerttype=i.getStringExtra("alerttype");
        String location=i.getStringExtra("Location");
        String alertdatetime=i.getStringExtra("alertdatetime");

        setToolbarTitle(vehicleNo);
        final Marker marker=mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.alert_triangle_red)));

        final View infoView = LayoutInflater.from(this).inflate(R.layout.lay_info_window, null);
        TextView tvLocation=(TextView)infoView.findViewById(R.id.tv_location);
        TextView tvAlerttype=(TextView)infoView.findViewById(R.id.tv_alerttype);
        TextView tvalertdatetime=(TextView)infoView.findViewById(R.id.tv_alertdatetime);

        // Because getInfoWindow returns null, the map keeps its default window frame and shows
        // infoView inside it. The same inflated view is returned for every marker.
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
            @Override
            public View getInfoContents(Marker marker) {
                return infoView;
            }
        });

        // The texts are set before the window is first shown, so the window shows them.
        tvLocation.setText(location);
        tvAlerttype.setText(alerttype);
        tvalertdatetime.setText(alertdatetime);

        mGoogleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(lat, lon), 13.6f)
                , new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // Runs only if the animation completes; if it is cancelled, the window
                        // stays closed.
                        marker.showInfoWindow();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // Selections made before the map is ready are neither applied nor saved.
        if (mGoogleMap != null) {
            getHelper().setMapTypePosition(pos);
            // Positions 0 to 3 map to normal, hybrid, satellite and terrain; any other position is
            // saved but changes nothing.
            if (pos == 0) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (pos == 1) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else if (pos == 2) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else if (pos == 3) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void setMapType() {
        try {
            if (mGoogleMap != null) {
                // Puts the stored position back on the spinner. The map type itself is applied
                // later, when the spinner reports that selection through onItemSelected.
                spMapType.setSelection(getHelper().getMapTypePosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
