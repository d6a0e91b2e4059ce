package com.taltator.flitrack.vts.widgets.swipe;

import android.support.v7.widget.RecyclerView;

/**
 * Starts a drag from a row's handle.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
