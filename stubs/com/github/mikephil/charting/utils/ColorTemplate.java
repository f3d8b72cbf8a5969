/* Stand-in for the chart library: colours, such as the blue a chart falls back to. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static int getHoloBlue() {
        return Color.rgb(41, 128, 185);
    }
}
