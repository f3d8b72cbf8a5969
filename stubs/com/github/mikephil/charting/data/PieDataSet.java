/* Stand-in for the chart library: the slices of a pie chart, their colours and settings. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setValueLinePart1Length(float length) {
        set("valueLinePart1Length", length);
    }

    public void setValueLinePart2Length(float length) {
        set("valueLinePart2Length", length);
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        set("valueLinePart1OffsetPercentage", percent);
    }

    /**
     * Keeps the space as given; the library clamps it to 0 to 20 dp and converts it to pixels.
     */
    public void setSliceSpace(float spaceDp) {
        set("sliceSpace", spaceDp);
    }

    public void setIconsOffset(MPPointF offset) {
        set("iconsOffset", offset);
    }

    public void setYValuePosition(ValuePosition position) {
        set("yValuePosition", position);
    }

    public void setXValuePosition(ValuePosition position) {
        set("xValuePosition", position);
    }
}
