/*
 * Stand-in for the Baidu map SDK's start-up: keeps the application context (for decoding
 * resources). Initializing again changes nothing; the flat map has no coordinate type to switch.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    public static void setCoordType(CoordType coordType) {
    }

    /** The stand-in's own: the context given at initialization. */
    public static Context getContext() {
        return sContext;
    }
}
