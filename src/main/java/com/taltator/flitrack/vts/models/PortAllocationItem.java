/*
 * Represents one device property that can be mapped to a port. It holds the list of port choices,
 * whether the property is checked, and which port name is selected. The four-argument constructor
 * leaves isChecked false and leaves devicePortSpeciId and selectedPortName null. The
 * seven-argument constructor sets all of them.
 */
package com.taltator.flitrack.vts.models;

import java.util.ArrayList;

public class PortAllocationItem {


    private boolean isChecked;
    private int propertyId;
    private String propertyName;
    private String propertyCategory;
    /**
     * The list is stored by reference, not copied. Changes made through getAlPortData, or by
     * whoever passed the list in, show up in this item and in any other item that shares the same
     * list.
     */
    private ArrayList<AddDeviceSpinnerItem> alPortData;

    private String selectedPortName;

    private String devicePortSpeciId;

    public PortAllocationItem(int propertyId, String propertyName, String propertyCategory, ArrayList<AddDeviceSpinnerItem> alPortData) {
        this.propertyId = propertyId;
        this.propertyName = propertyName;
        this.propertyCategory = propertyCategory;
        this.alPortData = alPortData;
    }

    /**
     * The argument order differs from the field order: isChecked comes first, then
     * devicePortSpeciId before propertyId.
     */
    public PortAllocationItem(boolean isChecked, String devicePortSpeciId, int propertyId, String propertyName,
                              String propertyCategory, ArrayList<AddDeviceSpinnerItem> alPortData,
                              String selectedPortName) {
        this.isChecked = isChecked;
        this.propertyId = propertyId;
        this.devicePortSpeciId = devicePortSpeciId;
        this.propertyName = propertyName;
        this.propertyCategory = propertyCategory;
        this.alPortData = alPortData;
        this.selectedPortName = selectedPortName;
    }

    public String getDevicePortSpeciId() {
        return devicePortSpeciId;
    }

    public void setDevicePortSpeciId(String devicePortSpeciId) {
        this.devicePortSpeciId = devicePortSpeciId;
    }

    public String getSelectedPortName() {
        return selectedPortName;
    }

    public void setSelectedPortName(String selectedPortName) {
        this.selectedPortName = selectedPortName;
    }

    public ArrayList<AddDeviceSpinnerItem> getAlPortData() {
        return alPortData;
    }

    public void setAlPortData(ArrayList<AddDeviceSpinnerItem> alPortData) {
        this.alPortData = alPortData;
    }

    public String getPropertyCategory() {
        return propertyCategory;
    }

    public void setPropertyCategory(String propertyCategory) {
        this.propertyCategory = propertyCategory;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter name differs from the field name, so this bare assignment writes the field
     * without needing this.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
