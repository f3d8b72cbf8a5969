/* Stand-in for the chart library: the value labels of a pie chart, as percentages when it uses them. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        boolean percent = Boolean.TRUE.equals(chart.get("usePercentValues"));
        return String.format(Locale.US, percent ? "%.1f %%" : "%.1f", value);
    }
}
