/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A line on the plain map.
 */
public class Polyline extends Overlay<PolylineOptions> {

    Polyline(GoogleMap map, PolylineOptions options) {
        super(map, options);
    }

    public Object getData() {
        return options.data;
    }

    public java.util.List<com.google.android.gms.maps.model.LatLng> getPoints() {
        return new java.util.ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public void remove() {
        map.remove(this);
    }
}
