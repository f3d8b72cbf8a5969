/*
 * Stand-in for the chart library: the data sets a chart shows and how their values are labelled.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class ChartData<T> {
    private final List<T> dataSets;
    private ValueFormatter valueFormatter;
    private float valueTextSize;
    private int valueTextColor;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    /** The number of data sets. */
    public int m() {
        return dataSets.size();
    }

    public T k(int index) {
        return dataSets.get(index);
    }

    /** The data changed; the sets are read afresh whenever they are used. */
    public void E() {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void O(float size) {
        valueTextSize = size;
    }

    public void M(int colour) {
        valueTextColor = colour;
    }
}
