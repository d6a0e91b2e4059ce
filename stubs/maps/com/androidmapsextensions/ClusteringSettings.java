/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * How markers are grouped; the plain map draws every marker on its own.
 */
public class ClusteringSettings {
    private boolean addMarkersDynamically;

    public ClusteringSettings addMarkersDynamically(boolean addMarkersDynamically) {
        this.addMarkersDynamically = addMarkersDynamically;
        return this;
    }
}
