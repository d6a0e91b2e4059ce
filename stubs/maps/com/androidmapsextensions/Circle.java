/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A circle on the plain map.
 */
public class Circle {
    private final GoogleMap map;
    final CircleOptions options;
    boolean visible = true;

    Circle(GoogleMap map, CircleOptions options) {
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
