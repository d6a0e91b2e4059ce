/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps can't run here; see README, "Stand-ins").
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: to a point (keeping or setting the zoom), or to fit a box in the map's size.
 */
public final class CameraUpdate {
    private static final double TILE = 256;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, from the current one and the map's size in pixels.
     */
    public CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, zoom != null ? zoom : current.zoom);
        }
        double spanX = Math.max(1e-9, Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude));
        double spanY = Math.max(1e-9, Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude));
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double fit = Math.min(w / (spanX * TILE), h / (spanY * TILE));
        float z = (float) Math.max(2, Math.min(21, Math.log(fit) / Math.log(2)));
        return new CameraPosition(bounds.getCenter(), z);
    }
}
