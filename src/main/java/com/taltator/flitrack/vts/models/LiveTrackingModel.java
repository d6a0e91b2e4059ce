/*
 * Immutable snapshot of one vehicle for the map, holding its id, number, status and type strings
 * and a LatLng position. Nothing updates it, so a new position means a new object. Status and type
 * are kept as the strings given and are not checked against any set of values.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A vehicle on the live map, kept as its marker's data.
 */
public class LiveTrackingModel {
    private int vehicleId;
    private String vehicleNo;
    private String vehicleStatus;
    private String vehicleType;
    private LatLng position;

    public LiveTrackingModel(int vehicleId, String vehicleNo, String vehicleStatus, String vehicleType, LatLng position) {
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleStatus = vehicleStatus;
        this.vehicleType = vehicleType;
        this.position = position;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public LatLng getPosition() {
        return position;
    }
}
