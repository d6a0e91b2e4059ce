/*
 * Stand-in for Google Maps' UiSettings (play-services-maps can't run here; see README, "Stand-ins").
 */
package com.google.android.gms.maps;

/**
 * The map's controls that the app turns on or off; the plain map keeps them.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled;
    private boolean mapToolbarEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
