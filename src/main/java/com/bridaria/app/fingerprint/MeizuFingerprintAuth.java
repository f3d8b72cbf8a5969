/*
 * Checks fingerprints through a vendor FingerprintManager that is opened for each use and released
 * afterwards. The constructor opens it once to record support, which also needs a manufacturer
 * name containing MEIZU, and enrollment, which needs at least one stored id, then releases it.
 * startIdentify opens it again and cancelIdentify releases it.
 */
package com.bridaria.app.fingerprint;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fingerprints.service.FingerprintManager;
import com.bridaria.app.fingerprint.core.FingerprintAuthBase;

public class MeizuFingerprintAuth extends FingerprintAuthBase {

    private FingerprintManager fingerprintManager;

    public MeizuFingerprintAuth(Context context, ResultCallback resultCallback) {
        super(context, resultCallback);
        try {
            fingerprintManager = FingerprintManager.open();
            if (fingerprintManager != null) {
                setSupported(isMeizuDevice(Build.MANUFACTURER));
                int deviceIds[] = fingerprintManager.getIds();
                // A null or empty id array counts as nothing enrolled.
                setEnrolled(deviceIds != null && deviceIds.length > 0);
            }
        } catch (Throwable e) {
            logException(e);
        }
        // Runs even when probing failed, so the constructor leaves no manager open.
        releaseManager();
    }

    private boolean isMeizuDevice(final String manufacturer) {
        // Case-insensitive substring test: Meizu and MEIZU both pass, while a null or empty name
        // does not.
        return !TextUtils.isEmpty(manufacturer)
                && manufacturer.toUpperCase().contains("MEIZU");
    }

    private void releaseManager() {
        try {
            if (fingerprintManager != null) {
                fingerprintManager.release();
            }
        } catch (Throwable e) {
            logException(e);
        }
    }

    @Override
    protected void cancelIdentify() {
        releaseManager();
    }

    @Override
    protected void startIdentify() {
        try {
            // Reopened because the constructor released the first instance.
            fingerprintManager = FingerprintManager.open();
            fingerprintManager.startIdentify(new FingerprintManager.IdentifyCallback() {

                @Override
                public void onIdentified(int fingerId, boolean maxFailureReached) {
                    // Reported as success whatever maxFailureReached says.
                    notifySuccess();
                }

                @Override
                public void onNoMatch() {
                    notifyNoMatch();
                }
            }, fingerprintManager.getIds());
        } catch (Throwable e) {
            logException(e);
            notifyFailure(false, null);
        }
    }
}
