/*
 * Pairs a device's numeric IMEI with an employee name. Because the IMEI is held in a long, a
 * leading zero in the digits cannot be kept, and the value must fit within long range.
 */
package com.taltator.flitrack.vts.models;

public class DeviceItems {
    private long imeiNo;
    private String empName;

    public DeviceItems(long imeiNo, String empName) {
        this.imeiNo = imeiNo;
        this.empName = empName;
    }

    public long getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(long imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
