/* Stand-in for the chart library: a bar chart with horizontal bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;

/**
 * These bar settings are only stored here, and no bars are drawn, unlike the library.
 */
public class HorizontalBarChart extends Chart<BarData> {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public void setDrawBarShadow(boolean on) {
        set("drawBarShadow", on);
    }

    public void setDrawValueAboveBar(boolean on) {
        set("drawValueAboveBar", on);
    }

    public void setPinchZoom(boolean on) {
        set("pinchZoom", on);
    }

    public void setDoubleTapToZoomEnabled(boolean on) {
        set("doubleTapToZoom", on);
    }

    public void setFitBars(boolean on) {
        set("fitBars", on);
    }
}
