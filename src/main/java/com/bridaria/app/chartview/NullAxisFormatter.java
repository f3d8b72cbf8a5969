/*
 * Axis value formatter that gives every axis value a null label: getFormattedValue truncates the
 * value to an int and passes it to getLabel, which ignores it.
 */
package com.bridaria.app.chartview;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class NullAxisFormatter implements IAxisValueFormatter {

    public NullAxisFormatter(){

    }

    private String getLabel(int index) {
        return null;
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getLabel((int) value);
    }
}
