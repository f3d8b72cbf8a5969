/*
 * Stand-in for the chart library: the base of the data sets, keeping the entries, label,
 * colours and drawing settings it is given.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DataSet<T extends Entry> {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final String label;
    private List<T> entries;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Replaces the entries. */
    public void setValues(List<T> values) {
        this.entries = values;
    }

    /** The entries changed; they are read afresh whenever they are used. */
    public void notifyDataSetChanged() {
    }

    public void setDrawIcons(boolean enabled) {
        set("drawIcons", enabled);
    }

    public void setDrawValues(boolean enabled) {
        set("drawValues", enabled);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<T> getValues() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    protected void set(String key, Object value) {
        values.put(key, value);
    }

    /** The setting given under this name, or null. */
    public Object get(String key) {
        return values.get(key);
    }
}
