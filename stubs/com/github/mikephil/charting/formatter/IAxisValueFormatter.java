/* Stand-in for the chart library: turns an axis value into its label. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.a_2;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, a_2 axis);
}
