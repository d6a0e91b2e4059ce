package com.taltator.flitrack.vts.models;

/**
 * A vehicle that a hardware ticket is about.
 */
public class VehiclelistItems {
    private int id;
    private String name;

    public VehiclelistItems(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
