/* Stand-in for the chart library: a y axis of a chart; it starts at its minimum (0 unless set). */
package com.github.mikephil.charting.components;

public class YAxis extends a_2 {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float minimum;

    public void e0(float minimum) {
        this.minimum = minimum;
    }

    /** The axis minimum. */
    public float w() {
        return minimum;
    }

    public void U0(boolean on) {
        set("U0", on);
    }

    public void N0(boolean on) {
        set("N0", on);
    }

    public void R0(YAxisLabelPosition position) {
        set("labelPosition", position);
    }

    public void M0(boolean on) {
        set("M0", on);
    }
}
