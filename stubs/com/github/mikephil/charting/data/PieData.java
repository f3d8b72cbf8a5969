/* Stand-in for the chart library: the data of a pie chart, one data set of slices. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.f.b.i;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<i> {
    public PieData(i dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}
