/* Stand-in for the chart library: the value labels of a pie chart, as percentages when it uses them. */
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.a_2;

import java.util.Locale;

public class j implements e {
    private final PieChart chart;

    public j(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public String a(float value, a_2 axis) {
        boolean percent = Boolean.TRUE.equals(chart.get("usePercentValues"));
        return String.format(Locale.US, percent ? "%.1f %%" : "%.1f", value);
    }
}
