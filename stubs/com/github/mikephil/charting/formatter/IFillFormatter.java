/* Stand-in for the chart library: gives the value down to which a line's area is filled. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.f.a.g;

public interface IFillFormatter {
    float getFillLinePosition(com.github.mikephil.charting.f.b.f dataSet, g dataProvider);
}
