/* Stand-in for the Baidu map SDK: a marker, its icon's bottom centre on its point. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final Bitmap icon;
    final Point fixedScreenPosition;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon == null ? null : options.icon.bitmap;
        fixedScreenPosition = options.fixedScreenPosition;
    }

    public String getId() {
        return id;
    }

    /** Where the icon sits; null without an icon or a place. */
    Rect bounds(Projection projection) {
        Point at = fixedScreenPosition != null ? fixedScreenPosition
                : position == null ? null : projection.toScreenLocation(position);
        if (icon == null || at == null) {
            return null;
        }
        int left = at.x - icon.getWidth() / 2;
        return new Rect(left, at.y - icon.getHeight(), left + icon.getWidth(), at.y);
    }
}
