package com.taltator.flitrack.vts.models;

/**
 * A project that a software ticket is about.
 */
public class ProjectItems {
    private int id;
    private String name;

    public ProjectItems(int id, String name) {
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
