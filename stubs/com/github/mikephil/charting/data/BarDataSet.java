/* Stand-in for the chart library: the entries of a bar chart and their colours. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements com.github.mikephil.charting.f.b.a_2 {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
