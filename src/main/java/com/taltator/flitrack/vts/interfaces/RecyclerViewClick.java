package com.taltator.flitrack.vts.interfaces;

/**
 * RecyclerViewClick interface for send the click response position
 */
public interface RecyclerViewClick {
    /**
     * Called with the adapter position of the item that was clicked.
     */
    void onItemClick(int pos);
}
