/* Stand-in for the chart library: a y axis of a chart; it starts at its minimum (0 unless set). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float minimum;

    public void setAxisMinimum(float min) {
        this.minimum = min;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        set("drawTopYLabelEntry", enabled);
    }

    public void setDrawZeroLine(boolean enabled) {
        set("drawZeroLine", enabled);
    }

    public void setPosition(YAxisLabelPosition position) {
        set("labelPosition", position);
    }

    public void setStartAtZero(boolean startAtZero) {
        set("startAtZero", startAtZero);
    }
}
