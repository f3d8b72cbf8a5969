/*
 * Reports whether the device can show the biometric prompt, and runs one identification set up
 * through Builder. start first asks CipherHelper whether the keystore key is still valid, then
 * FingerChangeChecker whether the recorded finger ids still match. When either reports a change,
 * the data change listener is told and no prompt is shown; otherwise the prompt's outcomes are
 * mapped onto BiometricCallback. removeFingerChange resets both checks so that the next start
 * passes them.
 */
package com.bridaria.app.fingerprint.biometric;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.bridaria.app.fingerprint.compat.CompatFingerprintManager;

import java.util.concurrent.Executor;

/**
 * Fingerprint identification through the platform's biometric prompt (Android 9 and above), after
 * checking that the enrolled fingers have not changed since the app's key and record were made.
 */
@TargetApi(Build.VERSION_CODES.P)
public class FingerManager {

    public enum SupportResult {
        /** No fingerprint sensor, or no biometric prompt on this Android. */
        DEVICE_UNSUPPORTED,
        /** A sensor, but no finger enrolled. */
        SUPPORT_WITHOUT_DATA,
        /**
         * A sensor with at least one finger enrolled.
         */
        SUPPORT
    }

    private final Builder builder;

    private FingerManager(Builder builder) {
        this.builder = builder;
    }

    public static SupportResult checkState(Context context) {
        // The version is checked first, so the fingerprint service is asked only on Android 9 and
        // above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return SupportResult.DEVICE_UNSUPPORTED;
        }
        // Without a fingerprint service both queries return false, giving DEVICE_UNSUPPORTED.
        CompatFingerprintManager manager = CompatFingerprintManager.getInstance(context);
        if (!manager.isHardwareDetected()) {
            return SupportResult.DEVICE_UNSUPPORTED;
        }
        return manager.hasEnrolledFingerprints() ? SupportResult.SUPPORT : SupportResult.SUPPORT_WITHOUT_DATA;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Forgets the change: a new key and a new record of the fingers enrolled now. */
    public static void removeFingerChange(Context context) {
        // The old key is deleted before createCipher, so the new key is made here, bound to the
        // fingers enrolled now, and record makes the stored ids match them too.
        CipherHelper.getInstance().deleteKey();
        CipherHelper.getInstance().createCipher();
        FingerChangeChecker.record(context);
    }

    /** Shows the prompt, or tells the data change listener when the enrolled fingers changed. */
    public void start(Activity activity) {
        CipherHelper cipherHelper = CipherHelper.getInstance();
        // The || stops at an invalid key, so isChanged, whose first call records the ids, is not
        // reached then. A null cipher counts as valid, which leaves the decision to the id record.
        // With no listener set, start returns and nothing is reported.
        if (!cipherHelper.isKeyValid(cipherHelper.createCipher()) || FingerChangeChecker.isChanged(activity)) {
            if (builder.dataChangeListener != null) {
                builder.dataChangeListener.onDataChanged();
            }
            return;
        }
        // The prompt's buttons and results are delivered on the main thread through this executor.
        Executor executor = builder.application.getMainExecutor();
        // The platform builder throws on build when the title or the negative button is missing,
        // so title and cancelText must be set.
        BiometricPrompt prompt = new BiometricPrompt.Builder(builder.application)
                .setTitle(builder.title)
                .setDescription(builder.hint)
                .setNegativeButton(builder.cancelText, executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.callback.onCancel();
                    }
                })
                .build();
        // The signal is not kept, so nothing here cancels the prompt; it ends through the user or
        // the system.
        prompt.authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Both cancel codes become onCancel; every other code, lockout included, becomes
                // onError with its text, or null when there is none.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                    builder.callback.onCancel();
                } else {
                    builder.callback.onError(errString == null ? null : errString.toString());
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // A finger that does not match is not passed on, because onAuthenticationFailed is
                // not overridden, and the prompt keeps listening.
                builder.callback.onSuccess();
            }
        });
    }

    /**
     * start needs application and callback once the prompt is shown; dataChangeListener may be
     * left null.
     */
    public static class Builder {
        private Application application;
        private String title;
        private String hint;
        private String cancelText;
        private BiometricCallback callback;
        private FingerDataChangeListener dataChangeListener;

        public Builder withApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCallback(BiometricCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDataChangeListener(FingerDataChangeListener dataChangeListener) {
            this.dataChangeListener = dataChangeListener;
            return this;
        }

        public FingerManager build() {
            return new FingerManager(this);
        }
    }
}
