/* Stand-in for the chart library: a data set of a bar chart. */
package com.github.mikephil.charting.f.b;

public interface a_2 {
}
