/* Stand-in for the chart library: number formatting for labels and the platform's API level. */
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.text.NumberFormat;

public class Utils {
    /** The number with exactly this many decimals, its thousands grouped when asked. */
    public static String formatNumber(float number, int digits, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
