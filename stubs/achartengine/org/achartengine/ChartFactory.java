/*
 * Stand-in for AChartEngine (not served): a plain pie chart; see README, "Stand-ins".
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class ChartFactory {

    /**
     * This stub returns a plain view that draws only slices and values, and it cycles the
     * renderers by modulo. AChartEngine's version returns a GraphicalView that also draws category
     * labels and a legend, and it throws IllegalArgumentException when the series and renderer
     * counts differ.
     */
    public static View getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
        return new PieChartView(context, series, renderer);
    }

    /**
     * Each value is a slice of the circle, in proportion to the sum, in its renderer's colour;
     * with values displayed, each slice carries its value in its renderer's format.
     */
    public static class PieChartView extends View {
        private final CategorySeries series;
        private final DefaultRenderer renderer;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
            super(context);
            this.series = series;
            this.renderer = renderer;
        }

        public CategorySeries getSeries() {
            return series;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            double total = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                total += series.getValue(i);
            }
            if (total <= 0) {
                return;
            }
            float size = Math.min(getWidth(), getHeight()) * 0.9f;
            RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            float start = -90;
            for (int i = 0; i < series.getItemCount(); i++) {
                SimpleSeriesRenderer slice = renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount());
                float sweep = (float) (series.getValue(i) / total * 360);
                paint.setColor(slice.getColor());
                canvas.drawArc(oval, start, sweep, true, paint);
                if (renderer.isDisplayValues() && slice.getChartValuesFormat() != null && sweep > 0) {
                    double middle = Math.toRadians(start + sweep / 2);
                    paint.setColor(renderer.getLabelsColor());
                    paint.setTextSize(renderer.getLabelsTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(slice.getChartValuesFormat().format(series.getValue(i)),
                            oval.centerX() + (float) Math.cos(middle) * size / 3, oval.centerY() + (float) Math.sin(middle) * size / 3, paint);
                }
                start += sweep;
            }
        }
    }
}
