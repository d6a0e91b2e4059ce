package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.maps.android.ui.IconGenerator;

/**
 * Marker bitmaps for the map screens: the labelled vehicle icons of ImageHelper, and the stop
 * markers of play-back and stop detail.
 */
public class MapHelper extends ImageHelper {

    private final Context mContext;

    public MapHelper(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * A badge with the stop's number, or Start, Continue and End in their own colours; on the map
     * it is a pointing bubble, in a list a plain badge.
     */
    public Bitmap getStoppageMarker(String stopNo, boolean onMap) {
        IconGenerator iconGenerator = new IconGenerator(mContext);
        if (stopNo.equalsIgnoreCase("Start")) {
            iconGenerator.setStyle(IconGenerator.STYLE_GREEN);
        } else if (stopNo.equalsIgnoreCase("End")) {
            iconGenerator.setStyle(IconGenerator.STYLE_RED);
        } else if (stopNo.equalsIgnoreCase("Continue")) {
            iconGenerator.setStyle(IconGenerator.STYLE_ORANGE);
        } else {
            iconGenerator.setStyle(IconGenerator.STYLE_BLUE);
        }
        if (!onMap) {
            iconGenerator.setContentPadding(8, 4, 8, 4);
        }
        return iconGenerator.makeIcon(stopNo);
    }
}
