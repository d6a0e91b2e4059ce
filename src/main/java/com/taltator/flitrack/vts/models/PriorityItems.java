/*
 * Immutable id and name pair that the constructor fills once; the two getters only return the
 * stored values.
 */
package com.taltator.flitrack.vts.models;

/**
 * A priority of a software ticket.
 */
public class PriorityItems {
    private int id;
    private String name;

    public PriorityItems(int id, String name) {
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
