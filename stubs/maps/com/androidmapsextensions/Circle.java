/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A circle on the plain map.
 */
public class Circle extends Overlay<CircleOptions> {

    Circle(GoogleMap map, CircleOptions options) {
        super(map, options);
    }
}
