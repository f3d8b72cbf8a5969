/* Stand-in for the chart library: what a fill formatter is handed besides the data set (the chart). */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
