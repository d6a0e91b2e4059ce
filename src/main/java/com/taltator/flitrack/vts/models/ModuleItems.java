package com.taltator.flitrack.vts.models;

/**
 * A module of a support ticket's project.
 */
public class ModuleItems {
    private int id;
    private String name;

    public ModuleItems(int id, String name) {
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
