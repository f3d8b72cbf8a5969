/*
 * Stand-in for the chart library: a part of a chart (axis, legend, description) that can be
 * switched off and keeps the settings it is given.
 */
package com.github.mikephil.charting.components;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChartPart {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean enabled = true;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected void set(String key, Object value) {
        values.put(key, value);
    }

    /** The setting given under this name, or null. */
    public Object get(String key) {
        return values.get(key);
    }
}
