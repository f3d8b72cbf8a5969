/* Stand-in for the chart library: the legend of a chart, with its placement settings. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * The library also has LEFT, which this stub lacks.
     */
    public enum LegendHorizontalAlignment { CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    /**
     * TOP is missing here, unlike the library.
     */
    public enum LegendVerticalAlignment { BOTTOM, CENTER }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        set("verticalAlignment", alignment);
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        set("horizontalAlignment", alignment);
    }

    public void setOrientation(LegendOrientation orientation) {
        set("orientation", orientation);
    }

    public void setDrawInside(boolean enabled) {
        set("drawInside", enabled);
    }

    public void setFormSize(float size) {
        set("formSize", size);
    }

    public void setXEntrySpace(float space) {
        set("xEntrySpace", space);
    }

    public void setYEntrySpace(float space) {
        set("yEntrySpace", space);
    }
}
