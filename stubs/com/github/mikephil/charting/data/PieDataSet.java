/* Stand-in for the chart library: the slices of a pie chart, their colours and settings. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.k.g;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements com.github.mikephil.charting.f.b.i {
    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void Z1(float value) {
        set("Z1", value);
    }

    public void b2(float value) {
        set("b2", value);
    }

    public void a2(float value) {
        set("a2", value);
    }

    public void W1(float space) {
        set("W1", space);
    }

    public void I0(g offset) {
        set("I0", offset);
    }

    public void f2(ValuePosition position) {
        set("f2", position);
    }

    public void e2(ValuePosition position) {
        set("e2", position);
    }
}
