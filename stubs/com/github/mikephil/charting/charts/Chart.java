/*
 * Stand-in for the chart library: the base of the charts. A plain view that keeps its data, axes,
 * legend, description, marker, listener and settings, and draws its data simply (its no-data
 * text while it has no entries).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.ChartPart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.d_2;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.f.a.g;
import com.github.mikephil.charting.listener.c_2;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Chart<T extends ChartData<?>> extends FrameLayout implements g {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final ChartPart description = new ChartPart();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;
    private c_2 listener;
    private d_2 marker;
    private String noDataText = "";
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.DKGRAY);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data changed: its range is taken again and the chart redrawn. */
    public void O() {
        if (data != null) {
            data.E();
        }
        invalidate();
    }

    /** Redraws. */
    public void f0() {
        invalidate();
    }

    public ChartPart getDescription() {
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

    public void setOnChartValueSelectedListener(c_2 listener) {
        this.listener = listener;
    }

    public void setMarker(d_2 marker) {
        this.marker = marker;
    }

    public d_2 getMarkerView() {
        return marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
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
        return values.get(key);
    }

    protected float number(String key, float fallback) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
        } else {
            float pad = textPaint.getTextSize();
            drawData(canvas, data, new RectF(pad, pad, getWidth() - pad, getHeight() - 2 * pad));
        }
    }

    /** Draws the entries inside the box. */
    protected abstract void drawData(Canvas canvas, T data, RectF box);
}
