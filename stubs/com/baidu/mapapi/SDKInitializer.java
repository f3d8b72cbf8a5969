/*
 * Stand-in for the Baidu map SDK's start-up: keeps the application context (for decoding
 * resources) and the global coordinate type. Initializing again changes nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    /** The stand-in's own: the context given at initialization. */
    public static Context getContext() {
        return sContext;
    }
}
