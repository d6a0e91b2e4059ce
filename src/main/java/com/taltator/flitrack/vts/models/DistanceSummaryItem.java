/*
 * Immutable row pairing a vehicle's number and type with a distance and its unit, both kept as
 * strings so the value is shown as received. The vehicleId is stored by the constructor but has no
 * getter, so it cannot be read from outside.
 */
package com.taltator.flitrack.vts.models;

/**
 * A vehicle's distance over the range of a distance summary tab.
 */
public class DistanceSummaryItem {
    private int vehicleId;
    private String vehicleNumber;
    private String vehicleType;
    private String distance;
    private String distanceUnit;

    public DistanceSummaryItem(int vehicleId, String vehicleNumber, String vehicleType, String distance, String distanceUnit) {
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.vehicleType = vehicleType;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }
}
