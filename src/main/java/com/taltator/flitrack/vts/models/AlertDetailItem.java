/*
 * Immutable holder for one alert row: the vehicle, when the alert happened, the ignition state, a
 * location text, a category id and a coordinate pair. The constructor sets every field and the
 * getters return them unchanged. Nothing is parsed, so the time and category stay exactly the
 * strings the caller passed.
 */
package com.taltator.flitrack.vts.models;

/**
 * An alert of the alert report, with the place where it was raised.
 */
public class AlertDetailItem {
    private String vehicle_number;
    private String alert_datetime;
    private String ignition_type;
    private String location;
    private String category_id;
    /**
     * LAT and LON are primitive doubles, so a missing position cannot be null and has to be passed
     * as some number.
     */
    private double LAT;
    private double LON;

    public AlertDetailItem(String vehicle_number, String alert_datetime, String ignition_type, String location, String category_id, double LAT, double LON) {
        this.vehicle_number = vehicle_number;
        this.alert_datetime = alert_datetime;
        this.ignition_type = ignition_type;
        this.location = location;
        this.category_id = category_id;
        this.LAT = LAT;
        this.LON = LON;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public String getAlert_datetime() {
        return alert_datetime;
    }

    public String getIgnition_type() {
        return ignition_type;
    }

    public String getLocation() {
        return location;
    }

    public String getCategory_id() {
        return category_id;
    }

    public double getLAT() {
        return LAT;
    }

    public double getLON() {
        return LON;
    }
}
