/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

/**
 * A closed shape on the plain map.
 */
public class Polygon extends Overlay<PolygonOptions> {

    Polygon(GoogleMap map, PolygonOptions options) {
        super(map, options);
    }
}
