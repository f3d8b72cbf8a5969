/*
 * Stand-in for the chart library: a part of a chart (axis, legend, description) that can be
 * switched off and keeps the settings it is given.
 */
package com.github.mikephil.charting.components;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChartPart {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void g(boolean enabled) {
        set("enabled", enabled);
    }

    protected void set(String key, Object value) {
        values.put(key, value);
    }
}
