package com.bridaria.app.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: writes a bitmap as a JPEG file, and logs long texts such as a base64 image.
 */
public class ImageFileUtils {
    /** android.util.Log cuts a message at about 4000 characters, so long texts go in pieces. */
    private static final int LOG_PIECE = 3000;

    /**
     * Writes the bitmap as a JPEG at this quality to the path, replacing any file there. Never
     * throws: a failure is logged and answers false.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException | RuntimeException e) {
            Log.w("ImageFileUtils", "cannot save " + path, e);
            return false;
        }
    }

    /** Logs the text under the tag at debug level, in pieces when it is long. */
    public static void logDebug(String tag, String text) {
        String message = String.valueOf(text);
        int start = 0;
        do {
            Log.d(tag, message.substring(start, Math.min(message.length(), start + LOG_PIECE)));
            start += LOG_PIECE;
        } while (start < message.length());
    }
}
