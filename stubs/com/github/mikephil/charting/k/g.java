/* Stand-in for the chart library: a point (x, y), used as an offset. */
package com.github.mikephil.charting.k;

public class g {
    public final float x;
    public final float y;

    public g(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
