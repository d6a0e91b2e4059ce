package com.taltator.flitrack.vts.models;

/**
 * Pairs a device number with a name; imeiNo is a long so long numeric identifiers fit.
 */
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

    /**
     * Takes an int while the field is a long, so a value above the int range cannot be set through
     * this method.
     */
    public void setImeiNo(int imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }
}
