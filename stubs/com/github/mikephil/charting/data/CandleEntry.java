/* Stand-in for the chart library: an entry of a candle chart, its value the candle's high. */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float high) {
        super(x, high);
    }

    /** The high. */
    public float getHigh() {
        return getY();
    }
}
