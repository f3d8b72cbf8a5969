/* Stand-in for the chart library: the colour a chart falls back to. */
package com.github.mikephil.charting.k;

import android.graphics.Color;

public class a_2 {
    public static int d() {
        return Color.rgb(41, 128, 185);
    }
}
