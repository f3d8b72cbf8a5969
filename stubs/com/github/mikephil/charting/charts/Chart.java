/*
 * Stand-in for the chart library: the base of the charts. A plain view that keeps its data, axes,
 * legend, description, marker, listener and settings.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Nothing is drawn and no touch is handled: data, axes, legend, marker and settings are only
 * stored, unlike the library, which renders them and reacts to gestures.
 */
public abstract class Chart<T extends ChartData<?>> extends FrameLayout {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;
    private OnChartValueSelectedListener listener;
    private IMarker marker;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data changed: the chart is redrawn. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The duration of the chart's animation in milliseconds (kept; nothing animates here). */
    public void animateY(int durationMillis) {
        set("animationMillis", durationMillis);
    }

    /** An animation of this duration in milliseconds along the curve (kept; nothing animates). */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        set("animationMillis", durationMillis);
        set("animationEasing", easing);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The listener is kept but never called here, whereas the library calls it when a value is
     * tapped or the selection is cleared.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarkerView() {
        return marker;
    }

    public void setNoDataText(String text) {
        set("noDataText", text);
    }

    public void setLogEnabled(boolean on) {
        set("logEnabled", on);
    }

    public void setTouchEnabled(boolean on) {
        set("touchEnabled", on);
    }

    public void setDragEnabled(boolean on) {
        set("dragEnabled", on);
    }

    public void setScaleEnabled(boolean on) {
        set("scaleEnabled", on);
    }

    public void setDrawGridBackground(boolean on) {
        set("drawGridBackground", on);
    }

    protected void set(String key, Object value) {
        values.put(key, value);
    }

    /** The setting given under this name, or null. */
    public Object get(String key) {
        // get and the settings map behind it exist only in this stub, not in the library.
        return values.get(key);
    }
}
