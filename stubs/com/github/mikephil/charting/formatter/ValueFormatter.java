/* Stand-in for the chart library: the base of the formatters that axes and chart data are given. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter implements IAxisValueFormatter {
}
