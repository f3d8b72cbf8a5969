/*
 * Reports and clears the app's cache folders. getTotalCacheSize and clearAllCache each walk the
 * internal cache folder and, only while external storage is mounted, the external one, through the
 * recursive helpers getFolderSize and deleteContents; formatSize turns the byte total into text.
 */
package com.bridaria.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: the internal cache folder and, when storage is mounted, the external one.
 */
public class CacheUtils {

    /**
     * Total size of the caches as readable text, e.g. "512B", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can answer null, which getFolderSize counts as zero.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside the caches; true when all of it is gone.
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The delete call stands before && so it still runs after the internal folder failed.
            cleared = deleteContents(context.getExternalCacheDir()) && cleared;
        }
        return cleared;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles answers null for a plain file, or a folder it cannot list, which then
            // counts its own length.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean deleted = true;
        for (File child : children) {
            if (child.isDirectory()) {
                deleted = deleteContents(child) && deleted;
            }
            // A folder is emptied first because File.delete removes only empty folders; the cache
            // roots themselves are kept.
            deleted = child.delete() && deleted;
        }
        return deleted;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 per unit and stops at TB: 5242880 bytes is 5120 KB, then 5.00, giving
        // "5.00MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
