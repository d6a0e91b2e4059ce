/*
 * Immutable id and name pair, set once in the constructor and read back unchanged through its two
 * getters.
 */
package com.taltator.flitrack.vts.models;

/**
 * A priority of a hardware ticket.
 */
public class HardwarePItems {
    private int id;
    private String name;

    public HardwarePItems(int id, String name) {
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
