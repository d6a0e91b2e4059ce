package com.taltator.flitrack.vts.slideDatePicker;

import java.util.Date;

/**
 * Listener notified when a date/time is selected or the selection is cancelled.
 */

public abstract class SlideDateTimeListener {

    /**
     * Called with the chosen date and time when the user confirms.
     */
    public abstract void onDateTimeSet(Date date);

    /**
     * Does nothing by default; subclasses override it only if they need to react to cancelling.
     */
    public void onDateTimeCancel(){

    }
}
