/* Stand-in for the chart library: the readable name of the value-selection listener (c_2). */
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener extends c_2 {
}
