package com.taltator.flitrack.vts.models;

/**
 * An entry of the navigation drawer: its label and icon.
 */
public class DrawerItem {
    private String label;
    private int imageId;

    public DrawerItem(String label, int imageId) {
        this.label = label;
        this.imageId = imageId;
    }

    public String getLabel() {
        return label;
    }

    public int getImageId() {
        return imageId;
    }
}
