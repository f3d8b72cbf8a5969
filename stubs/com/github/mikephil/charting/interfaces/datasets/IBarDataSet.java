/* Stand-in for the chart library: a data set of a bar chart. */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
