/* Stand-in for the chart library: the entries of one line and how it is drawn. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Stores the colour under lineColor and leaves getColors untouched; the library's setColor
     * makes this colour the only one in that list.
     */
    public void setColor(int colour) {
        set("lineColor", colour);
    }

    public void setCircleColor(int colour) {
        set("circleColor", colour);
    }

    /**
     * Keeps the width as given; the library clamps it to 0 to 10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) {
        set("lineWidth", width);
    }

    public void setCircleRadius(float radius) {
        set("circleRadius", radius);
    }

    public void setDrawCircleHole(boolean enabled) {
        set("drawCircleHole", enabled);
    }

    public void setFormLineWidth(float width) {
        set("formLineWidth", width);
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        set("formLineDashEffect", effect);
    }

    public void setFormSize(float size) {
        set("formSize", size);
    }

    public void setValueTextSize(float size) {
        set("valueTextSize", size);
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        set("dashedHighlightLine", new float[]{lineLength, spaceLength, phase});
    }

    public void setDrawFilled(boolean filled) {
        set("drawFilled", filled);
    }

    public void setFillFormatter(IFillFormatter formatter) {
        set("fillFormatter", formatter);
    }

    public void setFillColor(int colour) {
        set("fillColor", colour);
    }

    public void setFillDrawable(Drawable drawable) {
        set("fillDrawable", drawable);
    }

    public void setHighLightColor(int colour) {
        set("highlightColor", colour);
    }

    public void setHighlightLineWidth(float width) {
        set("highlightLineWidth", width);
    }

    public void setMode(Mode mode) {
        set("mode", mode);
    }
}
