/* Stand-in for the chart library: the highlighted point handed to selection listeners. */
package com.github.mikephil.charting.e;

public class d_2 {
}
