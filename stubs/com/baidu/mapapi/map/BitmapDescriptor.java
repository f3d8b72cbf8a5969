/* Stand-in for the Baidu map SDK: an image for the map; an overlay keeps its own reference. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Lets go of the image; markers made from it before keep it. */
    public void recycle() {
        bitmap = null;
    }
}
