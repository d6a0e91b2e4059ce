/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A closed shape on the plain map.
 */
public class Polygon {
    private final GoogleMap map;
    final PolygonOptions options;
    boolean visible = true;

    Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }
}
