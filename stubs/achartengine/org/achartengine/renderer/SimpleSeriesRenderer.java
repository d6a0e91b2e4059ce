/*
 * Stand-in for AChartEngine (not served): a plain pie chart; see README, "Stand-ins".
 */
package org.achartengine.renderer;

import java.text.NumberFormat;

/**
 * How one slice is drawn: its colour and the format of its value.
 */
public class SimpleSeriesRenderer {
    private int color;
    private NumberFormat chartValuesFormat;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setChartValuesFormat(NumberFormat format) {
        chartValuesFormat = format;
    }

    public NumberFormat getChartValuesFormat() {
        return chartValuesFormat;
    }
}
