/*
 * Stand-in for the chart library: a highlighted point, as selection listeners, a marker and a
 * pie chart are given it.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
