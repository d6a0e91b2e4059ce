/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

/**
 * A marker on the plain map: its place, image, data and title.
 */
public class Marker {
    private final GoogleMap map;
    final MarkerOptions options;
    private boolean visible = true;

    Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        map.changed();
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) options.data;
    }

    public String getTitle() {
        return options.title;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        map.changed();
    }

    public void setRotation(float rotation) {
        options.rotation = rotation;
        map.changed();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The plain map never groups markers.
     */
    public boolean isCluster() {
        return false;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.remove(this);
    }
}
