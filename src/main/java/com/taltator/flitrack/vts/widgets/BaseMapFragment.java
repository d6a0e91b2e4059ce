package com.taltator.flitrack.vts.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.SupportMapFragment;
import com.taltator.flitrack.vts.R;

/**
 * A screen with a map (the fragment R.id.map of its layout): the map is held in googleMap and
 * setUpMap is called as soon as it is ready.
 */
public abstract class BaseMapFragment extends BaseFragment implements OnMapReadyCallback {

    protected GoogleMap googleMap;

    protected abstract void setUpMap();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getExtendedMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        setUpMap();
    }
}
