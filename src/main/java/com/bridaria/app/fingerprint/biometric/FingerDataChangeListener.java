package com.bridaria.app.fingerprint.biometric;

/** Told, instead of the prompt being shown, that the enrolled fingers changed. */
public abstract class FingerDataChangeListener {
    protected abstract void onDataChanged();
}
