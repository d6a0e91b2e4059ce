/*
 * Pairs a port name with a selection flag that starts false. The flag is a boxed Boolean, so
 * setIsSelect accepts null, and unboxing that null later would throw a NullPointerException.
 */
package com.taltator.flitrack.vts.models;

public class PortSettingModel {

    private String portName;
    private Boolean isSelect;

    public PortSettingModel(String portName) {
        this.portName = portName;
        this.isSelect = false;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean select) {
        isSelect = select;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }
}
