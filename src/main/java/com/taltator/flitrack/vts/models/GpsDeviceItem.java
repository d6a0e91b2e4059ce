/*
 * Immutable record of one GPS device, with nineteen string fields filled in a single constructor
 * call and each read back through its own getter. Implementing Serializable lets the whole object
 * be put into an intent extra and read back on the other side, and since every field is a String,
 * all of it serializes with no extra work. Company, location and device model each come as a name
 * and id pair, which keeps the shown text apart from the key. Dates, status, port count and IMEI
 * are stored without any check or parsing.
 */
package com.taltator.flitrack.vts.models;

import java.io.Serializable;

/**
 * A GPS device of the overview; it travels to the edit screen in an intent.
 */
public class GpsDeviceItem implements Serializable {
    private String gpsDeviceId;
    private String gpsDeviceName;
    private String companyId;
    private String company;
    private String locationId;
    private String location;
    private String deviceModel;
    private String deviceModelId;
    private String imeiNumber;
    private String vehicleId;
    private String vehicleNo;
    private String vehicleName;
    private String simNumber;
    private String createdDate;
    private String activationDate;
    private String status;
    private String totalPort;
    private String portSpecification;
    private String expireDate;

    /**
     * The arguments are positional and all strings, so swapping two of them still compiles; follow
     * the declared order, noting companyId comes before company but deviceModel comes before
     * deviceModelId.
     */
    public GpsDeviceItem(String gpsDeviceId, String gpsDeviceName, String companyId, String company, String locationId, String location, String deviceModel, String deviceModelId, String imeiNumber, String vehicleId, String vehicleNo, String vehicleName, String simNumber, String createdDate, String activationDate, String status, String totalPort, String portSpecification, String expireDate) {
        this.gpsDeviceId = gpsDeviceId;
        this.gpsDeviceName = gpsDeviceName;
        this.companyId = companyId;
        this.company = company;
        this.locationId = locationId;
        this.location = location;
        this.deviceModel = deviceModel;
        this.deviceModelId = deviceModelId;
        this.imeiNumber = imeiNumber;
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleName = vehicleName;
        this.simNumber = simNumber;
        this.createdDate = createdDate;
        this.activationDate = activationDate;
        this.status = status;
        this.totalPort = totalPort;
        this.portSpecification = portSpecification;
        this.expireDate = expireDate;
    }

    public String getGpsDeviceId() {
        return gpsDeviceId;
    }

    public String getGpsDeviceName() {
        return gpsDeviceName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompany() {
        return company;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The port count is a string, so code that needs a number must parse it.
     */
    public String getTotalPort() {
        return totalPort;
    }

    public String getPortSpecification() {
        return portSpecification;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
