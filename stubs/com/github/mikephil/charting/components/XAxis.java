/* Stand-in for the chart library: the x axis of a chart. */
package com.github.mikephil.charting.components;

public class XAxis extends a_2 {
    public enum XAxisPosition { BOTTOM }

    public void A0(XAxisPosition position) {
        set("position", position);
    }

    public void l0(float granularity) {
        set("granularity", granularity);
    }

    public void q0(int labelCount) {
        set("labelCount", labelCount);
    }

    public void y0(boolean on) {
        set("y0", on);
    }

    public void n0(int colour) {
        set("n0", colour);
    }
}
