/*
 * Immutable record of one stop: its coordinate as two doubles plus a location text, and the
 * distance, duration, parking, departure, arrival, alert count and stop number as strings. The
 * constructor stores each value as given and the getters return them, with no field parsed or
 * checked, so a count like noOfAlert "3" stays text.
 */
package com.taltator.flitrack.vts.models;

/**
 * A stop of the stop detail list.
 */
public class StopReportDetailItem {
    private double lat;
    private double lon;
    private String location;
    private String distance;
    private String duration;
    private String parking;
    private String departure;
    private String arrival;
    private String noOfAlert;
    private String stopNo;

    /**
     * lat and lon come first as doubles and the rest are strings in declared order, with departure
     * before arrival; swapping two strings still compiles.
     */
    public StopReportDetailItem(double lat, double lon, String location, String distance, String duration, String parking, String departure, String arrival, String noOfAlert, String stopNo) {
        this.lat = lat;
        this.lon = lon;
        this.location = location;
        this.distance = distance;
        this.duration = duration;
        this.parking = parking;
        this.departure = departure;
        this.arrival = arrival;
        this.noOfAlert = noOfAlert;
        this.stopNo = stopNo;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getLocation() {
        return location;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getParking() {
        return parking;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }

    public String getNoOfAlert() {
        return noOfAlert;
    }

    public String getStopNo() {
        return stopNo;
    }
}
