/* Stand-in for the chart library: facts about the platform (its API level). */
package com.github.mikephil.charting.k;

import android.os.Build;

public class k {
    public static int C() {
        return Build.VERSION.SDK_INT;
    }
}
