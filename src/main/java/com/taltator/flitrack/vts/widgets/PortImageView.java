package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltator.flitrack.vts.extra.Utilty;

/**
 * PortImageView is customized ImageView
 * When created from code, it sets the Layout Parameter and the right margin of the view
 */
public class PortImageView extends AppCompatImageView {

    /**
     * Only the code constructor sets LinearLayout params with a right margin of
     * Utilty.getMarkerHeightWidth(context, 3); XML instances keep their layout's params.
     */
    public PortImageView(Context context) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, Utilty.getMarkerHeightWidth(context, 3), 0);
        setLayoutParams(params);
    }


    public PortImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }


    public PortImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

}
