/* Stand-in for the chart library: the data of a line chart (LineData is its readable name). */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.f;

import java.util.List;

public class m extends ChartData<f> {
    public m(List<f> dataSets) {
        super(dataSets);
    }
}
