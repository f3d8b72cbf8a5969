/* Stand-in for the chart library: a pie chart, keeping its slices and its hole and centre text settings. */
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Every setting here is only stored and readable through get. No slice, hole or centre text is
 * drawn, and the pie never rotates or highlights, unlike the library.
 */
public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public void setUsePercentValues(boolean on) {
        set("usePercentValues", on);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        set("extraOffsets", new float[]{left, top, right, bottom});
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

    public void setEntryLabelColor(int colour) {
        set("entryLabelColor", colour);
    }

    public void setEntryLabelTextSize(float size) {
        set("entryLabelTextSize", size);
    }

    /** Highlights these values; null takes every highlight away. */
    public void highlightValues(Highlight[] highlights) {
        set("highlighted", highlights);
    }
}
