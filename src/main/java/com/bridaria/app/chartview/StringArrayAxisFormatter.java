/*
 * Axis value formatter that maps a chart axis value to a label from a fixed string array:
 * getFormattedValue truncates the float to an int index and getLabel looks it up, returning
 * "errorX" when the array is null or empty or the index is past its end.
 */
package com.bridaria.app.chartview;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class StringArrayAxisFormatter implements IAxisValueFormatter {
    private String[] labels;
    public StringArrayAxisFormatter(String[] values){
        // The array is kept by reference, so later changes to the caller's array show up in the
        // labels.
        this.labels = values;
    }

    private String getLabel(int index) {
        if(labels != null && labels.length > 0 && index < labels.length) {
            return labels[index];
        }
        return "errorX";
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast drops the fraction, so 2.9 reads labels[2].
        return getLabel((int) value);
    }
}
