package com.bridaria.app.util.log;

import android.util.Log;

/**
 * The app's log: one default tag, or the caller's.
 */
public class AppLogger {
    private static final String TAG = "zlife";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
