/* Stand-in for the Baidu map SDK: something drawn on a map, with a unique id. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {
    private static int sCount;

    final String id = "overlay_" + (++sCount);
    BaiduMap map;

    abstract void draw(Canvas canvas, Projection projection, Paint paint);

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    void changed() {
        if (map != null) {
            map.changed();
        }
    }

    static void outline(Canvas canvas, Paint paint, Stroke stroke, android.graphics.Path path) {
        if (stroke != null && stroke.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.strokeWidth);
            paint.setColor(stroke.color);
            canvas.drawPath(path, paint);
        }
    }
}
