/* Stand-in for the Weex SDK: a component's styles, and the font size and colour read from them. */
package com.taobao.weex.dom;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

public class WXStyle extends HashMap<String, Object> {
    private static final int DEFAULT_FONT_SIZE = 32;

    public WXStyle(Map<String, Object> styles) {
        if (styles != null) {
            putAll(styles);
        }
    }

    /** The fontSize style (default 32) in pixels: page units scale to the screen width. */
    public static int getFontSize(Map<String, Object> style, int viewPortWidth) {
        float size = DEFAULT_FONT_SIZE;
        Object value = style == null ? null : style.get("fontSize");
        if (value != null) {
            try {
                size = Float.parseFloat(value.toString().replace("px", "").trim());
            } catch (NumberFormatException ignored) {
                // the default stays
            }
        }
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(size * screenWidth / viewPortWidth);
    }

    public static String getTextColor(Map<String, Object> style) {
        Object value = style == null ? null : style.get("color");
        return value == null ? "" : value.toString();
    }
}
