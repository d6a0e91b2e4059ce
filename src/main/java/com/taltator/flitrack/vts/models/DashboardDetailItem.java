/*
 * Carries one vehicle's dashboard snapshot: its identity, status, position, device port settings
 * and latest readings. Every value except the numeric id is kept as a String, so coordinates,
 * speed, battery and temperature must be parsed by whoever reads them. The constructor fills all
 * twenty-four fields at once. Each field then has its own getter and setter, with no validation or
 * conversion.
 */
package com.taltator.flitrack.vts.models;

public class DashboardDetailItem {

    private int vehicleId;
    private String vehicleNumber;
    private String vehicleStatus;
    private String location;
    private String vehicleType;
    private String driverNo;
    /**
     * Latitude and longitude are Strings here, unlike PlayPathItem, which stores them as doubles.
     * A caller that places a map marker must parse them and handle empty or non-numeric text
     * itself.
     */
    private String lat;
    private String lon;
    private String imeiNo;
    /**
     * Each port field holds whatever text the caller supplied; this class neither interprets the
     * values nor checks them against each other.
     */
    private String ignPort;
    private String acPort;
    private String fuelPort;
    private String pwrPort;
    private String tankPort;
    private String doorPort;
    private String tempPort;
    private String gpsPort;
    private String immobilize;
    private String security;
    private String temperature;
    /**
     * The unit is kept apart from the temperature value, so showing a reading needs both
     * getTemperature and getTemperatureUnit.
     */
    private String temperatureUnit;

    /**
     * These three are declared together, but the constructor takes them in a different order:
     * dataReceiveTime, then batteryStatus, then speed.
     */
    private String dataReceiveTime, speed,batteryStatus;



    /**
     * Parameter order matters and differs from the field order: batteryStatus comes before speed,
     * and temperature and temperatureUnit come last. Because almost every parameter is a String,
     * swapping two arguments still compiles. For example, passing the speed text in the
     * batteryStatus slot makes getBatteryStatus return the speed.
     */
    public DashboardDetailItem(int vehicleId, String vehicleNumber, String vehicleStatus, String location,
                               String vehicleType, String driverNo, String lat, String lon,
                               String imeiNo,String ignPort,String acPort,String fuelPort,String pwrPort
            ,String tankPort,String doorPort,String tempPort,String gpsPort,String immobilize,
                               String security,String dataReceiveTime,String batteryStatus,
                               String speed,String temperature,String temperatureUnit ) {
        // Each argument is assigned as given, with no trimming or default, so a null argument
        // makes the matching getter return null.
        this.vehicleId = vehicleId;
        this.vehicleNumber = vehicleNumber;
        this.vehicleStatus = vehicleStatus;
        this.location = location;
        this.vehicleType = vehicleType;
        this.driverNo = driverNo;
        this.lat = lat;
        this.lon = lon;
        this.imeiNo = imeiNo;
        this.ignPort = ignPort;
        this.acPort = acPort;
        this.fuelPort = fuelPort;
        this.pwrPort = pwrPort;
        this.tankPort = tankPort;
        this.doorPort = doorPort;
        this.tempPort = tempPort;
        this.gpsPort = gpsPort;
        this.immobilize = immobilize;
        this.security = security;
        this.dataReceiveTime = dataReceiveTime;
        this.speed = speed;
        this.batteryStatus = batteryStatus;
        this.temperature=temperature;
        this.temperatureUnit=temperatureUnit;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }



    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }



    public String getIgnPort() {
        return ignPort;
    }

    public void setIgnPort(String ignPort) {
        this.ignPort = ignPort;
    }

    public String getAcPort() {
        return acPort;
    }

    public void setAcPort(String acPort) {
        this.acPort = acPort;
    }

    public String getFuelPort() {
        return fuelPort;
    }

    public void setFuelPort(String fuelPort) {
        this.fuelPort = fuelPort;
    }

    public String getPwrPort() {
        return pwrPort;
    }

    public void setPwrPort(String pwrPort) {
        this.pwrPort = pwrPort;
    }

    public String getTankPort() {
        return tankPort;
    }

    public void setTankPort(String tankPort) {
        this.tankPort = tankPort;
    }

    public String getDoorPort() {
        return doorPort;
    }

    public void setDoorPort(String doorPort) {
        this.doorPort = doorPort;
    }

    public String getTempPort() {
        return tempPort;
    }

    public void setTempPort(String tempPort) {
        this.tempPort = tempPort;
    }

    public String getGpsPort() {
        return gpsPort;
    }

    public void setGpsPort(String gpsPort) {
        this.gpsPort = gpsPort;
    }

    /**
     * Immobilize and security are free text; this class gives no meaning to any particular value.
     */
    public String getImmobilize() {
        return immobilize;
    }

    public void setImmobilize(String immobilize) {
        this.immobilize = immobilize;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    /**
     * The receive time is stored as text in no imposed format, so comparing or sorting by time
     * means the caller must parse it first.
     */
    public String getDataReceiveTime() {
        return dataReceiveTime;
    }

    public void setDataReceiveTime(String dataReceiveTime) {
        this.dataReceiveTime = dataReceiveTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
}
