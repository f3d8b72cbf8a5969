/* Stand-in for the chart library: hears which value of a chart is selected. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.d_2;

public interface c_2 {
    void onValueSelected(Entry e, d_2 h);

    void onNothingSelected();
}
