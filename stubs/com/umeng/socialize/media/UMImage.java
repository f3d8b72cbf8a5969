/* Stand-in for the UMeng share SDK: an image to share (the bitmap may be null if it did not decode). */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    private final Bitmap mBitmap;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public Bitmap picture() {
        return mBitmap;
    }
}
