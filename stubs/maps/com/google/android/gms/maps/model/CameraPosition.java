/*
 * Stand-in for Google Maps' CameraPosition (play-services-maps can't run here; see README, "Stand-ins").
 */
package com.google.android.gms.maps.model;

/**
 * Where the map looks: its centre and zoom level.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
