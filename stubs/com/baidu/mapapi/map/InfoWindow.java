/* Stand-in for the Baidu map SDK: an image shown above a point, shifted by yOffset pixels (not tappable here). */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final Bitmap bitmap;
    final LatLng position;
    final int yOffset;

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        bitmap = descriptor == null ? null : descriptor.bitmap;
        this.position = position;
        this.yOffset = yOffset;
    }

    void draw(Canvas canvas, Projection projection, Paint paint) {
        if (bitmap != null && position != null) {
            Point at = projection.toScreenLocation(position);
            canvas.drawBitmap(bitmap, at.x - bitmap.getWidth() / 2f, at.y + yOffset - bitmap.getHeight(), paint);
        }
    }
}
