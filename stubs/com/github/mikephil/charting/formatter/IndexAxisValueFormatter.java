/* Stand-in for the chart library: labels an axis from an array, value i taking the i-th label. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] labels;

    public IndexAxisValueFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
