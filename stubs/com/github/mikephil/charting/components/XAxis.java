/* Stand-in for the chart library: the x axis of a chart. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setAvoidFirstLastClipping(boolean enabled) {
        set("avoidFirstLastClipping", enabled);
    }

    public void setPosition(XAxisPosition position) {
        set("position", position);
    }
}
