/*
 * Stand-in for Samsung Pass's fingerprint part (a device service), on the phone's sensor read
 * through the platform's fingerprint service. One identify at a time: it ends at the first touch,
 * matching or not, and reports its status to onFinished, then onCompleted. Status: 0 matched,
 * 16 not matched, 8 cancelled, 1 any other error. A sensor locked out by too many touches makes
 * the next startIdentify throw SpassInvalidStateException of type 1.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_TIMEOUT_FAILED = 4;
    public static final int STATUS_SENSOR_FAILED = 7;
    public static final int STATUS_USER_CANCELLED = 8;
    public static final int STATUS_BUTTON_PRESSED = 9;
    public static final int STATUS_QUALITY_FAILED = 12;
    public static final int STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE = 13;
    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;
    public static final int STATUS_OPERATION_DENIED = 51;
    public static final int STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS = 100;
    private static final int STATUS_ERROR = 1;

    private final FingerprintManager sensor;
    private CancellationSignal running;
    private boolean lockedOut;

    public SpassFingerprint(Context context) {
        sensor = Spass.isSamsung()
                ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    public boolean hasRegisteredFinger() {
        return sensor != null && sensor.hasEnrolledFingerprints();
    }

    public void startIdentify(final IdentifyListener listener) {
        if (sensor == null) {
            throw new IllegalStateException("no Samsung fingerprint sensor");
        }
        if (lockedOut) {
            throw new SpassInvalidStateException("the sensor is locked out",
                    SpassInvalidStateException.STATUS_OPERATION_DENIED);
        }
        if (running != null) {
            throw new SpassInvalidStateException("an identify is already running", 2);
        }
        final CancellationSignal signal = new CancellationSignal();
        running = signal;
        listener.onReady();
        sensor.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                finish(signal, listener, STATUS_AUTHENTIFICATION_SUCCESS);
            }

            @Override
            public void onAuthenticationFailed() {
                finish(signal, listener, STATUS_AUTHENTIFICATION_FAILED);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                lockedOut = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                finish(signal, listener, errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                        ? STATUS_USER_CANCELLED : STATUS_ERROR);
            }
        }, null);
        listener.onStarted();
    }

    public void cancelIdentify() {
        if (running == null) {
            throw new IllegalStateException("no identify is running");
        }
        CancellationSignal signal = running;
        running = null;
        signal.cancel();
    }

    private void finish(CancellationSignal signal, IdentifyListener listener, int status) {
        if (running != signal) {
            return;
        }
        running = null;
        signal.cancel();
        listener.onFinished(status);
        listener.onCompleted();
    }

    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();

        void onStarted();

        void onCompleted();
    }
}
