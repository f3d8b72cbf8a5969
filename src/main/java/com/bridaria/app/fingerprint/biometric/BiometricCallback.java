package com.bridaria.app.fingerprint.biometric;

/** What the biometric prompt reports: one of these ends it. */
public interface BiometricCallback {
    void onSuccess();

    void onError(String errMsg);

    void onCancel();
}
