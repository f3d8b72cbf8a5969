/* Stand-in for the chart library: an axis, which labels values through its formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter formatter;

    public void setDrawAxisLine(boolean enabled) {
        set("drawAxisLine", enabled);
    }

    public void setDrawGridLines(boolean enabled) {
        set("drawGridLines", enabled);
    }

    public void setDrawLabels(boolean enabled) {
        set("drawLabels", enabled);
    }

    public void setGranularity(float granularity) {
        set("granularity", granularity);
    }

    public void setGridColor(int colour) {
        set("gridColor", colour);
    }

    public void setGridLineWidth(float width) {
        set("gridLineWidth", width);
    }

    public void setLabelCount(int count) {
        set("labelCount", count);
    }

    public void setLabelCount(int count, boolean force) {
        set("labelCount", count);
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
