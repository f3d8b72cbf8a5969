package com.bridaria.app.chartview;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Returns null for every axis value, whatever the input.
 */
public class NullAxisFormatter implements IAxisValueFormatter {

    public NullAxisFormatter(){

    }

    private String getLabel(int index) {
        return null;
    }
    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
        return getLabel((int) value);
    }
}
