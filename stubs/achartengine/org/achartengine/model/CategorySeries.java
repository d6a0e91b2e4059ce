/*
 * Stand-in for AChartEngine (not served): a plain pie chart; see README, "Stand-ins".
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a pie chart, with their categories.
 */
public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public int getItemCount() {
        return values.size();
    }

    public double getValue(int index) {
        return values.get(index);
    }
}
