package com.bridaria.app.util;

import android.graphics.Color;

/**
 * Checks colour texts before they reach Color.parseColor.
 */
public class ColorFormat {

    /**
     * True for the texts Color.parseColor accepts: "#RRGGBB", "#AARRGGBB" and its colour names.
     */
    public static boolean isValid(String color) {
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
