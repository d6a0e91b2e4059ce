package com.taltator.flitrack.vts.models;

/**
 * A language of the device configurator's list.
 */
public class LanguageItem {
    private int id;
    private String name;

    public LanguageItem(int id, String name) {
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
