/*
 * Holds one RFID record: a weapon id and type, the RFID value, a company, a branch and a date-time
 * string. The constructor sets all of them together and stores each exactly as given.
 */
package com.taltator.flitrack.vts.models;

public class RfIdItem {

    /**
     * All six values are Strings declared on one line, and dateTime has no imposed format, so
     * sorting by time requires the caller to parse it.
     */
    private String weaponId, rfId, weaponType, company, branch,  dateTime;

    /**
     * These are six adjacent String parameters, so swapped arguments compile without any error.
     */
    public RfIdItem(String weaponId, String rfId, String weaponType, String company, String branch, String dateTime) {
        this.weaponId = weaponId;
        this.rfId = rfId;
        this.weaponType = weaponType;
        this.company = company;
        this.branch = branch;
        this.dateTime = dateTime;
    }

    public String getWeaponId() {
        return weaponId;
    }

    public void setWeaponId(String weaponId) {
        this.weaponId = weaponId;
    }

    public String getRfId() {
        return rfId;
    }

    public void setRfId(String rfId) {
        this.rfId = rfId;
    }

    public String getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(String weaponType) {
        this.weaponType = weaponType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
