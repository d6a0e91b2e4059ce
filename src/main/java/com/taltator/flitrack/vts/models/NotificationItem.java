/*
 * Holds one alert entry: an id, a vehicle number, an alert type, a time value and a comment. Two
 * constructors exist, one that takes the id and one that does not.
 */
package com.taltator.flitrack.vts.models;

public class NotificationItem {
    private int id;
    private String vehicleNo;
    private String alertType;
    /**
     * The time is stored as a String, so any numeric use, such as sorting alerts, requires the
     * caller to parse it.
     */
    private String millis;
    private String comment;

    public NotificationItem(int id, String vehicleNo, String alertType, String millis, String comment) {
        this.id = id;
        this.vehicleNo = vehicleNo;
        this.alertType = alertType;
        this.millis = millis;
        this.comment = comment;
    }

    /**
     * This constructor leaves id at the int default of 0. Items built this way cannot be told
     * apart by getId until setId is called.
     */
    public NotificationItem(String vehicleNo, String alertType, String millis, String comment) {
        this.vehicleNo = vehicleNo;
        this.alertType = alertType;
        this.millis = millis;
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getMillis() {
        return millis;
    }

    public void setMillis(String millis) {
        this.millis = millis;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
