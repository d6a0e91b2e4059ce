/*
 * Immutable pair of a numeric id and a display name, both set by the constructor and only read
 * back afterwards.
 */
package com.taltator.flitrack.vts.models;

/**
 * A ticket category: software, hardware or other.
 */
public class CategoryItems {
    private int id;
    private String name;

    public CategoryItems(int id, String name) {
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
