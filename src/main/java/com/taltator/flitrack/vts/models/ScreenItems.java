package com.taltator.flitrack.vts.models;

/**
 * A screen of a support ticket's module.
 */
public class ScreenItems {
    private int id;
    private String name;

    public ScreenItems(int id, String name) {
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
