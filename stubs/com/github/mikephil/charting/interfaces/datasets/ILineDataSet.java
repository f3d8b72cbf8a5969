/* Stand-in for the chart library: a data set of a line chart. */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
