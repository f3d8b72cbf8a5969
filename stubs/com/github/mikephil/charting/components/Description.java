/* Stand-in for the chart library: the description text of a chart. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
