/* Stand-in for the chart library: the legend of a chart, with its placement settings. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendVerticalAlignment { BOTTOM, CENTER }

    public void c0(LegendVerticalAlignment alignment) {
        set("verticalAlignment", alignment);
    }

    public void Y(LegendHorizontalAlignment alignment) {
        set("horizontalAlignment", alignment);
    }

    public void a0(LegendOrientation orientation) {
        set("orientation", orientation);
    }

    public void O(boolean on) {
        set("O", on);
    }

    public void W(float size) {
        set("W", size);
    }

    public void e0(float space) {
        set("e0", space);
    }

    public void f0(float space) {
        set("f0", space);
    }
}
