/*
 * Holds one stop on a replayed route, along with totals for the whole route. No constructor is
 * declared, so Java supplies only a no-argument one. A new instance therefore has null text fields
 * and 0.0 coordinates until its setters are called.
 */
package com.taltator.flitrack.vts.models;

public class PlayStopItem {

    private String  AVGSPEED;
    /**
     * LAT and LON are doubles while every other field is text, so an unset stop reads as 0.0, 0.0
     * rather than null. Code placing markers cannot tell a missing position apart from a real
     * point at that coordinate.
     */
    private double  LAT;
    private double LON;
    private String LOCATION;
    private String  DISTANCE;
    private String  DURATION;
    private String  PARKING;
    private String  DEPARTURE;
    private String ARRIVAL;
    /**
     * NOOFALERT is a count kept as text, so it must be parsed before any arithmetic.
     */
    private String  NOOFALERT;
    private String STOPNO;
    /**
     * TOTALDISTANCE and TOTALDURATION describe the whole route yet live on each stop object, and
     * this class does not keep them consistent across items.
     */
    private String TOTALDISTANCE;
    private String TOTALDURATION;
    /**
     * millis and spdUnit are declared on one line and, like the other text fields, are stored
     * without conversion.
     */
    private String millis,spdUnit;


    public String getTOTALDISTANCE() {
        return TOTALDISTANCE;
    }

    public void setTOTALDISTANCE(String TOTALDISTANCE) {
        this.TOTALDISTANCE = TOTALDISTANCE;
    }

    public String getTOTALDURATION() {
        return TOTALDURATION;
    }

    public void setTOTALDURATION(String TOTALDURATION) {
        this.TOTALDURATION = TOTALDURATION;
    }

    public String getMillis() {
        return millis;
    }

    public void setMillis(String millis) {
        this.millis = millis;
    }

    public String getSpdUnit() {
        return spdUnit;
    }

    public void setSpdUnit(String spdUnit) {
        this.spdUnit = spdUnit;
    }

    public String getAVGSPEED() {
        return AVGSPEED;
    }

    public void setAVGSPEED(String AVGSPEED) {
        this.AVGSPEED = AVGSPEED;
    }

    public double getLAT() {
        return LAT;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public double getLON() {
        return LON;
    }

    public void setLON(double LON) {
        this.LON = LON;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public String getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(String DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public String getPARKING() {
        return PARKING;
    }

    public void setPARKING(String PARKING) {
        this.PARKING = PARKING;
    }

    public String getDEPARTURE() {
        return DEPARTURE;
    }

    public void setDEPARTURE(String DEPARTURE) {
        this.DEPARTURE = DEPARTURE;
    }

    public String getARRIVAL() {
        return ARRIVAL;
    }

    public void setARRIVAL(String ARRIVAL) {
        this.ARRIVAL = ARRIVAL;
    }

    public String getNOOFALERT() {
        return NOOFALERT;
    }

    public void setNOOFALERT(String NOOFALERT) {
        this.NOOFALERT = NOOFALERT;
    }

    public String getSTOPNO() {
        return STOPNO;
    }

    public void setSTOPNO(String STOPNO) {
        this.STOPNO = STOPNO;
    }
}
