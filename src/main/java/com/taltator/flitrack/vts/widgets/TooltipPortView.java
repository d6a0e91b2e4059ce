/*
 * A small view that shows one port icon with a short label beside it. Only the one-argument
 * constructor inflates lay_port_live_tracking and binds imgPort and tvPortName. setTooltipPortData
 * needs those fields to fill the views. Any exception it hits, such as a null name, is caught and
 * printed.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltator.flitrack.vts.R;

/**
 *  Custom view that inflates the port layout and shows the port image and
 *  its short name.
 */
public class TooltipPortView extends RelativeLayout {

    /**
     * Set by TooltipPortView_ViewBinding from the inflated layout.
     */
    @BindView(R.id.img_port)
    ImageView imgPort;
    @BindView(R.id.tv_port_name)
    TextView tvPortName;

    private Context mContext;

    public TooltipPortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TooltipPortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TooltipPortView(Context context) {
        super(context);
        mContext = context;
        // Passing this as the root attaches the layout's children directly to this RelativeLayout.
        View view = inflate(context, R.layout.lay_port_live_tracking, this);
        ButterKnife.bind(this, view);
    }


    /**
     * imageId is a drawable resource id, and portName is turned into a short label.
     */
    public void setTooltipPortData(String portName, int imageId) {
        try {
            tvPortName.setText(getLangPortName(portName));
            imgPort.setImageResource(imageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching ignores case, so "Ignition" becomes "IGN". Any name not in the list gives an empty
     * label.
     */
    private String getLangPortName(String name) {
        switch (name.toLowerCase()) {
            case "gps":
                return "GPS";
            case "power":
                return "PWR";
            case "ignition":
                return "IGN";
            case "ac":
                return "AC";
            case "door":
                return "DOOR";
            case "fuel":
                return "FUEL";
            default:
                return "";
        }
    }

}
