/* Stand-in for the chart library: gives the value down to which a line's area is filled. */
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.f.a.g;

public interface f {
    float a(com.github.mikephil.charting.f.b.f dataSet, g provider);
}
