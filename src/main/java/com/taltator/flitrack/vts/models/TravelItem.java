/*
 * Holds one row of a travel summary: the date, distance, running, idle, stop and inactive figures,
 * the average and maximum, an alert count, and the vehicle number, company and vehicle type. Every
 * field is a String passed straight through the constructor, so units and formats come from
 * whoever builds the item.
 */
package com.taltator.flitrack.vts.models;

public class TravelItem {

    /**
     * Twelve String fields share one declaration and mix their casing. Each getter follows its
     * field name as written, as in getVEHICLE_NUMBER and getVehicle_type.
     */
    private String date, distance,running, idle,stop, inactive, avg, max,alert,
            VEHICLE_NUMBER,COMPANY,Vehicle_type;

    /**
     * Twelve same-typed parameters mean a swapped argument still compiles. The order must run from
     * date through alert, then vehicle number, company and type.
     */
    public TravelItem(String date, String distance, String running, String idle,
                      String stop, String inactive, String avg, String max, String alert,
                      String VEHICLE_NUMBER, String COMPANY, String vehicle_type) {
        this.date = date;
        this.distance = distance;
        this.running = running;
        this.idle = idle;
        this.stop = stop;
        this.inactive = inactive;
        this.avg = avg;
        this.max = max;
        this.alert = alert;
        this.VEHICLE_NUMBER = VEHICLE_NUMBER;
        this.COMPANY = COMPANY;
        // The parameter vehicle_type differs in case from the field Vehicle_type, so this bare
        // assignment writes the field. The same holds in setVehicle_type.
        Vehicle_type = vehicle_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRunning() {
        return running;
    }

    public void setRunning(String running) {
        this.running = running;
    }

    public String getIdle() {
        return idle;
    }

    public void setIdle(String idle) {
        this.idle = idle;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getInactive() {
        return inactive;
    }

    public void setInactive(String inactive) {
        this.inactive = inactive;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getVEHICLE_NUMBER() {
        return VEHICLE_NUMBER;
    }

    public void setVEHICLE_NUMBER(String VEHICLE_NUMBER) {
        this.VEHICLE_NUMBER = VEHICLE_NUMBER;
    }

    public String getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = COMPANY;
    }

    public String getVehicle_type() {
        return Vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        Vehicle_type = vehicle_type;
    }
}
