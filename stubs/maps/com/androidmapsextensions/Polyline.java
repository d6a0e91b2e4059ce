/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A line on the plain map.
 */
public class Polyline {
    private final GoogleMap map;
    final PolylineOptions options;
    boolean visible = true;

    Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public Object getData() {
        return options.data;
    }

    public int getColor() {
        return options.color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public void remove() {
        map.remove(this);
    }
}
