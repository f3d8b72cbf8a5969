/*
 * Stand-in for the chart library: the data sets a chart shows, the range of their entries and
 * how their values are labelled.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.d.e;

import java.util.List;

public class ChartData<T> {
    private final List<T> dataSets;
    private float yMax;
    private float xMax;
    private e valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        E();
    }

    /** The number of data sets. */
    public int m() {
        return dataSets.size();
    }

    public T k(int index) {
        return dataSets.get(index);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** The data changed: the largest value and position of the entries are taken again. */
    public void E() {
        yMax = 0;
        xMax = 0;
        for (T set : dataSets) {
            for (Entry entry : ((DataSet<?>) set).getEntries()) {
                yMax = Math.max(yMax, entry.c());
                xMax = Math.max(xMax, entry.getX());
            }
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += ((DataSet<?>) set).getEntries().size();
        }
        return count;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMax() {
        return xMax;
    }

    public void L(e formatter) {
        valueFormatter = formatter;
    }

    public e getValueFormatter() {
        return valueFormatter;
    }

    public void O(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void M(int colour) {
        valueTextColor = colour;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
