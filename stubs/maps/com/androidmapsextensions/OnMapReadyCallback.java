/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
