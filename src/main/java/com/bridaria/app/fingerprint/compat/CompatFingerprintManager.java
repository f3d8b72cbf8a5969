package com.bridaria.app.fingerprint.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.os.CancellationSignal;

/**
 * The platform's fingerprint service (API 23 and above) taking the support library's
 * CancellationSignal; results come to an AuthenticationCallback of this class.
 */
@TargetApi(Build.VERSION_CODES.M)
public class CompatFingerprintManager {

    private final FingerprintManager fingerprintManager;

    private CompatFingerprintManager(FingerprintManager fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }

    public static CompatFingerprintManager getInstance(Context context) {
        return new CompatFingerprintManager(
                (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE));
    }

    public boolean isHardwareDetected() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    /** Listens for a finger; cancelling the signal stops it. A null handler means the main thread. */
    public void authenticate(FingerprintManager.CryptoObject crypto, int flags, CancellationSignal cancel,
                             final AuthenticationCallback callback, Handler handler) {
        fingerprintManager.authenticate(crypto,
                cancel == null ? null : (android.os.CancellationSignal) cancel.getCancellationSignalObject(),
                flags, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        callback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        callback.onAuthenticationSucceeded(new AuthenticationResult());
                    }
                }, handler);
    }

    public abstract static class AuthenticationCallback {
        /** The session ended with an error (the platform's codes: 5 cancelled, 7 locked out). */
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        /** A finger that did not match; the sensor goes on listening. */
        public void onAuthenticationFailed() {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }
    }

    public static final class AuthenticationResult {
    }
}
