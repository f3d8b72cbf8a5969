/*
 * Stand-in for Samsung Pass, the Samsung fingerprint SDK (a device service): on a Samsung phone
 * its fingerprint feature is the phone's sensor, read here through the platform's fingerprint
 * service; on other makers initialize throws, as there is no such device.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    private FingerprintManager sensor;

    public void initialize(Context context) {
        if (!isSamsung()) {
            throw new UnsupportedOperationException("Samsung Pass is not on " + Build.MANUFACTURER);
        }
        sensor = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** Feature 0 is the fingerprint. */
    public boolean isFeatureEnabled(int feature) {
        if (sensor == null) {
            throw new IllegalStateException("Spass is not initialized");
        }
        return feature == DEVICE_FINGERPRINT && sensor.isHardwareDetected();
    }

    static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
