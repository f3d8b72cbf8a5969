package com.bridaria.app.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the context.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
