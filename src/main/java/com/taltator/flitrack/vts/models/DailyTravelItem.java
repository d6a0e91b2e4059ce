/*
 * Carries a vehicle row in two shapes. The three-argument constructor fills only the id, type and
 * number. The full constructor adds time, distance, average speed, ignition, location text, a map
 * LatLng and the company. Values are stored as given, and distance and speed stay strings, so any
 * arithmetic means parsing them first. There are no setters, so an object never moves from the
 * short shape to the full one.
 */
package com.taltator.flitrack.vts.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A vehicle of the daily travel list, or one record of its daily travel detail.
 */
public class DailyTravelItem {
    private int vehicleId;
    private String vehicleType;
    private String vehicleNumber;
    private String dateTime;
    private String distance;
    private String avgSpeed;
    private String ignition;
    private String location;
    private LatLng latlng;
    private String companyName;

    /**
     * For items built here, every detail getter returns null, including getLatlng and
     * getCompanyName.
     */
    public DailyTravelItem(int vehicleId, String vehicleType, String vehicleNumber) {
        this.vehicleId = vehicleId;
        this.vehicleType = vehicleType;
        this.vehicleNumber = vehicleNumber;
    }

    public DailyTravelItem(int vehicleId, String vehicleType, String vehicleNumber, String dateTime, String distance, String avgSpeed, String ignition, String location, LatLng latlng, String companyName) {
        this.vehicleId = vehicleId;
        this.vehicleType = vehicleType;
        this.vehicleNumber = vehicleNumber;
        this.dateTime = dateTime;
        this.distance = distance;
        this.avgSpeed = avgSpeed;
        this.ignition = ignition;
        this.location = location;
        this.latlng = latlng;
        this.companyName = companyName;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getIgnition() {
        return ignition;
    }

    public String getLocation() {
        return location;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public String getCompanyName() {
        return companyName;
    }
}
