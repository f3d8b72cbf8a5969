/* Stand-in for the chart library: what a chart shows over a selected value (its marker). */
package com.github.mikephil.charting.components;

public interface IMarker {
}
