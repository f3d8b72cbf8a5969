/*
 * Stand-in for the Meizu fingerprint service (a device service): on a Meizu phone it is the
 * phone's sensor, read through the platform's fingerprint service; on other makers open() finds
 * no such device and answers null. An identify ends at the first touch: a match reports the
 * finger, anything else (a wrong finger, a sensor error) a no-match.
 */
package com.fingerprints.service;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;

import java.lang.reflect.Method;
import java.util.List;

public class FingerprintManager {
    private final android.hardware.fingerprint.FingerprintManager sensor;
    private CancellationSignal running;

    private FingerprintManager(android.hardware.fingerprint.FingerprintManager sensor) {
        this.sensor = sensor;
    }

    public static FingerprintManager open() {
        String maker = Build.MANUFACTURER;
        Context context = android.app.ActivityThread.currentApplication();
        if (maker == null || !maker.toUpperCase().contains("MEIZU") || context == null) {
            return null;
        }
        android.hardware.fingerprint.FingerprintManager sensor = (android.hardware.fingerprint.FingerprintManager)
                context.getSystemService(Context.FINGERPRINT_SERVICE);
        return sensor != null && sensor.isHardwareDetected() ? new FingerprintManager(sensor) : null;
    }

    /** The enrolled fingers' ids. */
    public int[] getIds() {
        try {
            List<?> fingers = (List<?>) sensor.getClass().getMethod("getEnrolledFingerprints").invoke(sensor);
            int[] ids = new int[fingers.size()];
            for (int i = 0; i < ids.length; i++) {
                Method id = fingers.get(i).getClass().getMethod("getBiometricId");
                ids[i] = (Integer) id.invoke(fingers.get(i));
            }
            return ids;
        } catch (Exception e) {
            return new int[0];
        }
    }

    public void startIdentify(final IdentifyCallback callback, final int[] ids) {
        if (running != null) {
            running.cancel();
        }
        final CancellationSignal signal = new CancellationSignal();
        running = signal;
        sensor.authenticate(null, signal, 0,
                new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(
                            android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                        if (end(signal)) {
                            // The platform does not say which finger: the first candidate stands for it.
                            callback.onIdentified(ids == null || ids.length == 0 ? -1 : ids[0], false);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (end(signal)) {
                            callback.onNoMatch();
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        if (errorCode != android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED
                                && end(signal)) {
                            callback.onNoMatch();
                        }
                    }
                }, null);
    }

    public void release() {
        if (running != null) {
            end(running);
        }
    }

    private boolean end(CancellationSignal signal) {
        if (running != signal) {
            return false;
        }
        running = null;
        signal.cancel();
        return true;
    }

    public interface IdentifyCallback {
        void onIdentified(int fingerId, boolean maxFailureReached);

        void onNoMatch();
    }
}
