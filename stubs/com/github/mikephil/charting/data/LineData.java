/* Stand-in for the chart library: the readable name of a line chart's data (m). */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.f;

import java.util.List;

public class LineData extends m {
    public LineData(List<f> dataSets) {
        super(dataSets);
    }
}
