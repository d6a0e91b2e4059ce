/*
 * Part of the Google Maps stand-in (play-services-maps can't run here; see README, "Stand-ins").
 */
package com.google.android.gms.maps;

/**
 * Web Mercator: a point's place on a world of size 1 (x east from -180°, y south from the top).
 */
public final class Projection {

    public static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    public static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    public static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
