/* Stand-in for the chart library: the entries of one line and how it is drawn. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements com.github.mikephil.charting.f.b.f {
    public enum Mode { HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void y1(int colour) {
        set("lineColor", colour);
    }

    public void n2(int colour) {
        set("circleColor", colour);
    }

    public void g2(float size) {
        set("g2", size);
    }

    public void t2(float size) {
        set("t2", size);
    }

    public void c1(boolean on) {
        set("c1", on);
    }

    public void w2(boolean drawCircles) {
        set("drawCircles", drawCircles);
    }

    public void G1(float width) {
        set("G1", width);
    }

    public void F1(DashPathEffect effect) {
        set("F1", effect);
    }

    public void H1(float size) {
        set("H1", size);
    }

    public void z0(float size) {
        set("z0", size);
    }

    public void W1(float lineLength, float spaceLength, float phase) {
        set("W1", new float[]{lineLength, spaceLength, phase});
    }

    public void q0(boolean drawFilled) {
        set("drawFilled", drawFilled);
    }

    public void y2(IFillFormatter fillFormatter) {
        set("fillFormatter", fillFormatter);
    }

    public void e2(int colour) {
        set("fillColor", colour);
    }

    public void f2(Drawable fill) {
        set("fillDrawable", fill);
    }

    public void T1(int colour) {
        set("highlightColor", colour);
    }

    public void b2(float width) {
        set("lineWidth", width);
    }

    public void z2(Mode mode) {
        set("mode", mode);
    }
}
