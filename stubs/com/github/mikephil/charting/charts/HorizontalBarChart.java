/* Stand-in for the chart library: a bar chart with horizontal bars, one row per entry. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class HorizontalBarChart extends Chart<BarData> {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public void setDrawBarShadow(boolean on) {
        set("drawBarShadow", on);
    }

    public void setDrawValueAboveBar(boolean on) {
        set("drawValueAboveBar", on);
    }

    public void setPinchZoom(boolean on) {
        set("pinchZoom", on);
    }

    public void setDoubleTapToZoomEnabled(boolean on) {
        set("doubleTapToZoom", on);
    }

    public void setFitBars(boolean on) {
        set("fitBars", on);
    }

    /** The duration of the bars' animation in milliseconds (kept; nothing animates here). */
    public void m(int millis) {
        set("animationMillis", millis);
    }

    @Override
    protected void drawData(Canvas canvas, BarData data, RectF box) {
        float max = data.getYMax() > 0 ? data.getYMax() : 1f;
        float labels = box.width() / 4;
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        BarDataSet set = (BarDataSet) data.k(0);
        List<BarEntry> entries = set.getEntries();
        float row = box.height() / entries.size();
        for (int n = 0; n < entries.size(); n++) {
            BarEntry entry = entries.get(n);
            float top = box.top + row * n;
            paint.setColor(set.color(n));
            canvas.drawRect(box.left + labels, top + row * 0.15f,
                    box.left + labels + (box.width() - labels) * entry.c() / max, top + row * 0.85f, paint);
            canvas.drawText(getXAxis().label(entry.getX()), box.left, top + row / 2, textPaint);
        }
    }
}
