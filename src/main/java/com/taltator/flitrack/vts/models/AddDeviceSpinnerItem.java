package com.taltator.flitrack.vts.models;

/**
 * A row of Add device's cascading spinners; the name is what the spinner shows.
 */
public class AddDeviceSpinnerItem {
    private int id;
    private String name;

    public AddDeviceSpinnerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
