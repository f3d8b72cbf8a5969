package com.bridaria.app.chartview;

import com.github.mikephil.charting.d.e;

/**
 * Returns null for every axis value, whatever the input.
 */
public class NullAxisFormatter implements e {

    public NullAxisFormatter(){

    }

    private String getLabel(int index) {
        return null;
    }
    @Override
    public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
        return getLabel((int) value);
    }
}
