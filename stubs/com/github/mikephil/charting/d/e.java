/* Stand-in for the chart library: turns an axis or data value into its label. */
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.components.a_2;

public interface e {
    String a(float value, a_2 axis);
}
