/*
 * Immutable row of per-vehicle totals: company, vehicle, distance, running, idle and stop times,
 * average and maximum, alert count, total stops, inactive time and type. Only vehicleId is
 * numeric. Every other value is a string stored as given, so summing or sorting them means parsing
 * first. The thirteen constructor arguments are positional, and any two of the twelve strings can
 * be swapped without a compile error.
 */
package com.taltator.flitrack.vts.models;

/**
 * A vehicle's row of the travel and stoppage summaries.
 */
public class StopReportItem {
    private int vehicleId;
    private String company;
    private String vehicle;
    private String distance;
    private String running;
    private String idle;
    private String stop;
    private String avg;
    private String max;
    private String alerts;
    private String totalstop;
    private String inactiveTime;
    private String vehicleType;

    /**
     * vehicleType is the last argument, after inactiveTime, rather than next to the vehicle.
     */
    public StopReportItem(int vehicleId, String company, String vehicle, String distance, String running, String idle, String stop, String avg, String max, String alerts, String totalstop, String inactiveTime, String vehicleType) {
        this.vehicleId = vehicleId;
        this.company = company;
        this.vehicle = vehicle;
        this.distance = distance;
        this.running = running;
        this.idle = idle;
        this.stop = stop;
        this.avg = avg;
        this.max = max;
        this.alerts = alerts;
        this.totalstop = totalstop;
        this.inactiveTime = inactiveTime;
        this.vehicleType = vehicleType;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getCompany() {
        return company;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getDistance() {
        return distance;
    }

    public String getRunning() {
        return running;
    }

    public String getIdle() {
        return idle;
    }

    public String getStop() {
        return stop;
    }

    public String getAvg() {
        return avg;
    }

    public String getMax() {
        return max;
    }

    public String getAlerts() {
        return alerts;
    }

    public String getTotalstop() {
        return totalstop;
    }

    public String getInactiveTime() {
        return inactiveTime;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
