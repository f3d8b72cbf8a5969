/* Stand-in for the chart library: a line chart, its data the lines' data sets. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resets the zoom, which the stand-in does not keep: the chart is redrawn. */
    public void fitScreen() {
        invalidate();
    }
}
