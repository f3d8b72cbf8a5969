/* Stand-in for the chart library: one slice of a pie chart, its value and label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    @Override
    public String toString() {
        return label + "=" + getY();
    }
}
