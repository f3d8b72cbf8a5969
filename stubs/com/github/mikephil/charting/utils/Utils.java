/* Stand-in for the chart library: number formatting for labels. */
package com.github.mikephil.charting.utils;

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
}
