/*
 * Stand-in for AChartEngine (not served): a plain pie chart; see README, "Stand-ins".
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * How the chart is drawn: the slices' renderers and whether the values are shown.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private boolean showLabels = true;
    private boolean displayValues;
    private int labelsColor;
    private float labelsTextSize = 10;
    private boolean showLegend = true;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /**
     * Stored only: this stub has no getter for this flag or for the legend, pan and zoom flags.
     * AChartEngine's renderer exposes them, and its charts obey them.
     */
    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setDisplayValues(boolean displayValues) {
        this.displayValues = displayValues;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public void setLabelsColor(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }
}
