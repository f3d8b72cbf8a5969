/* Stand-in for the chart library: a point (x, y), such as a marker's offset from its entry. */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public final float x;
    public final float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
