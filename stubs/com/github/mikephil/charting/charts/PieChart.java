/* Stand-in for the chart library: a pie chart, one slice per entry, with a hole and centre text. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.b.b_2;
import com.github.mikephil.charting.d.e;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.f.b.i;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<ChartData<i>> {
    public PieChart(Context context) {
        super(context);
    }

    public void setUsePercentValues(boolean on) {
        set("usePercentValues", on);
    }

    public void U(float left, float top, float right, float bottom) {
        set("U", new float[]{left, top, right, bottom});
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
        set("dragDecelerationFrictionCoef", coefficient);
    }

    public void setCenterText(String text) {
        set("centerText", text);
    }

    public void setDrawHoleEnabled(boolean on) {
        set("drawHole", on);
    }

    public void setHoleColor(int colour) {
        set("holeColor", colour);
    }

    public void setTransparentCircleColor(int colour) {
        set("transparentCircleColor", colour);
    }

    public void setTransparentCircleAlpha(int alpha) {
        set("transparentCircleAlpha", alpha);
    }

    public void setHoleRadius(float percent) {
        set("holeRadius", percent);
    }

    public void setTransparentCircleRadius(float percent) {
        set("transparentCircleRadius", percent);
    }

    public void setDrawCenterText(boolean on) {
        set("drawCenterText", on);
    }

    public void setRotationAngle(float degrees) {
        set("rotationAngle", degrees);
    }

    public void setRotationEnabled(boolean on) {
        set("rotationEnabled", on);
    }

    public void setHighlightPerTapEnabled(boolean on) {
        set("highlightPerTap", on);
    }

    /** An animation of this duration in milliseconds along the curve (kept; nothing animates). */
    public void n(int millis, b_2 easing) {
        set("animationMillis", millis);
        set("animationEasing", easing);
    }

    public void setEntryLabelColor(int colour) {
        set("entryLabelColor", colour);
    }

    public void setEntryLabelTextSize(float size) {
        set("entryLabelTextSize", size);
    }

    /** Highlights this value; null takes every highlight away. */
    public void G(Highlight highlight) {
        set("highlight", highlight);
    }

    @Override
    protected void drawData(Canvas canvas, ChartData<i> data, RectF box) {
        PieDataSet set = (PieDataSet) data.k(0);
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.c();
        }
        float radius = Math.min(box.width(), box.height()) / 2;
        float cx = box.centerX();
        float cy = box.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = number("rotationAngle", 0);
        boolean percent = Boolean.TRUE.equals(get("usePercentValues"));
        e formatter = data.getValueFormatter();
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
        textPaint.setColor(data.getValueTextColor());
        for (int n = 0; n < entries.size(); n++) {
            PieEntry entry = entries.get(n);
            float sweep = total == 0 ? 0 : 360 * entry.c() / total;
            paint.setColor(set.color(n));
            canvas.drawArc(oval, angle, sweep, true, paint);
            float shown = percent && total != 0 ? 100 * entry.c() / total : entry.c();
            double middle = Math.toRadians(angle + sweep / 2);
            canvas.drawText(entry.getLabel() + " " + (formatter == null ? String.valueOf(shown) : formatter.a(shown, null)),
                    cx + (float) Math.cos(middle) * radius * 0.8f, cy + (float) Math.sin(middle) * radius * 0.8f, textPaint);
            angle += sweep;
        }
        if (Boolean.TRUE.equals(get("drawHole"))) {
            paint.setColor(get("holeColor") == null ? Color.WHITE : (Integer) get("holeColor"));
            canvas.drawCircle(cx, cy, radius * number("holeRadius", 50) / 100, paint);
        }
        if (Boolean.TRUE.equals(get("drawCenterText")) && get("centerText") != null) {
            canvas.drawText((String) get("centerText"), cx, cy, textPaint);
        }
    }
}
