/*
 * Stand-in for the chart library: the base of a chart's parts (axis, legend, description), which
 * can be switched off and keep the settings they are given.
 */
package com.github.mikephil.charting.components;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ComponentBase {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setEnabled(boolean enabled) {
        set("enabled", enabled);
    }

    protected void set(String key, Object value) {
        values.put(key, value);
    }
}
