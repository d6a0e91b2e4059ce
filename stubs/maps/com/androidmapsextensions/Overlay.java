/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A line or shape on the plain map, drawn while it is visible.
 */
abstract class Overlay<O> {
    final GoogleMap map;
    final O options;
    boolean visible = true;

    Overlay(GoogleMap map, O options) {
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
