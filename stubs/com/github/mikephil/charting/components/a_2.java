/* Stand-in for the chart library: an axis, which labels values through its formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class a_2 extends ChartPart {
    private ValueFormatter formatter;

    public void g0(boolean drawGridLines) {
        set("drawGridLines", drawGridLines);
    }

    public void h0(boolean drawAxisLine) {
        set("drawAxisLine", drawAxisLine);
    }

    public void j0(boolean drawLabels) {
        set("drawLabels", drawLabels);
    }

    public void p0(float axisLineWidth) {
        set("axisLineWidth", axisLineWidth);
    }

    public void r0(int labelCount, boolean force) {
        set("labelCount", labelCount);
        set("forceLabelCount", force);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The label of a value: the formatter's, or the value itself without one. */
    public String label(float value) {
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value, this);
    }
}
