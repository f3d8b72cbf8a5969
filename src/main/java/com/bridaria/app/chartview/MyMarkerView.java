/*
 * Shows the value of a highlighted chart entry in a marker drawn above the touched point.
 * refreshContent writes the text for each highlight before the base class lays the marker out, and
 * getOffset then places it; the setters only store the given views and label array in fields.
 */
package com.bridaria.app.chartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.jzzy.zlife.user.R;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    /**
     * Looked up once in the constructor from the inflated layout, so the layout must hold a view
     * with this id.
     */
    private final TextView contentView;
    private TextView amountView;
    private TextView dateView;
    private View headerView;
    private String[] xData;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent_marker);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlightIndex) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show ce.getHigh() with zero decimal digits, with the third formatNumber
            // argument set to true.
            contentView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            // Any other entry type shows a fixed label followed by the raw float y value, so y
            // 12.5 shows as the label plus 12.5.
            contentView.setText("交易金额(元):" + e.getY());
        }

        // The base call measures and lays out the marker, so it must come after the text is set or
        // the old size is used.
        super.refreshContent(e, highlightIndex);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally over the point and lifts it by its full height: a 200 by
        // 80 marker gets offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public void setAmountView(TextView amountView) {
        this.amountView = amountView;
    }

    public void setDateView(TextView dateView) {
        this.dateView = dateView;
    }

    public void setHeaderView (View headerView) { this.headerView = headerView; }

    public void setXData(String[] xData) {
        this.xData = xData;
    }
}
