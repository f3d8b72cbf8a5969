/* Stand-in for the chart library: a data set of a pie chart. */
package com.github.mikephil.charting.interfaces.datasets;

public interface IPieDataSet {
}
