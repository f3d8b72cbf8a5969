/* Stand-in for the chart library: the data of a bar chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.a_2;

import java.util.List;

public class BarData extends ChartData<a_2> {
    public BarData(List<a_2> dataSets) {
        super(dataSets);
    }
}
