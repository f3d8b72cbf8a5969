/* Stand-in for the chart library: a line chart, each data set drawn as a line, filled if asked. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.d.f;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.m;

import java.util.List;

public class LineChart extends Chart<m> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, m data, RectF box) {
        float min = getAxisLeft().w();
        float range = data.getYMax() > min ? data.getYMax() - min : 1f;
        float xRange = Math.max(data.getXMax(), 1f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Object item : data.getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int n = 0; n < entries.size(); n++) {
                Entry entry = entries.get(n);
                float x = box.left + box.width() * entry.getX() / xRange;
                float y = box.bottom - box.height() * (entry.c() - min) / range;
                if (n == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                if (getXAxis().isEnabled()) {
                    canvas.drawText(getXAxis().label(entry.getX()), x, getHeight() - textPaint.getTextSize() / 2, textPaint);
                }
            }
            if (Boolean.TRUE.equals(set.get("drawFilled"))) {
                f fill = (f) set.get("fillFormatter");
                float base = fill == null ? min : fill.a(set, this);
                float baseY = box.bottom - box.height() * (base - min) / range;
                Path area = new Path(line);
                area.lineTo(box.left + box.width() * entries.get(entries.size() - 1).getX() / xRange, baseY);
                area.lineTo(box.left + box.width() * entries.get(0).getX() / xRange, baseY);
                area.close();
                Drawable drawable = (Drawable) set.get("fillDrawable");
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(area);
                    drawable.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else if (set.get("fillColor") != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor((Integer) set.get("fillColor"));
                    paint.setAlpha(90);
                    canvas.drawPath(area, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.get("lineColor") == null ? Color.BLACK : (Integer) set.get("lineColor"));
            Object width = set.get("lineWidth");
            paint.setStrokeWidth((width == null ? 1f : (Float) width) * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
        }
    }
}
