/*
 * Picks one fingerprint auth when constructed, trying Samsung's, then Meizu's, then the
 * platform's, and keeps the first that reports its hardware enabled, or none. Hardware and
 * enrolment queries, identification and cancel all go through that auth and check it for null
 * first. The change check goes to FingerChangeChecker, whichever auth was chosen.
 */
package com.bridaria.app.fingerprintidentify;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.bridaria.app.fingerprint.AndroidFingerprintAuth;
import com.bridaria.app.fingerprint.MeizuFingerprintAuth;
import com.bridaria.app.fingerprint.SamsungFingerprintAuth;
import com.bridaria.app.fingerprint.biometric.FingerChangeChecker;
import com.bridaria.app.fingerprint.core.FingerprintAuthBase;

import tech.madp.core.utils.MADPLogger;

/**
 * Fingerprint identification on the sensor this device has: the maker's own service on a Samsung
 * or Meizu phone when it answers there, else the platform's.
 */
public class FingerprintIdentify {

    private final FingerprintAuthBase auth;

    public FingerprintIdentify(Context context) {
        // Exceptions the auths catch and recover from are only logged.
        FingerprintAuthBase.ResultCallback exceptions = new FingerprintAuthBase.ResultCallback() {
            @Override
            public void onCatchException(Throwable exception) {
                MADPLogger.d("FingerprintIdentify", exception);
            }
        };
        FingerprintAuthBase chosen = new SamsungFingerprintAuth(context, exceptions);
        if (!chosen.isHardwareEnable()) {
            chosen = new MeizuFingerprintAuth(context, exceptions);
        }
        if (!chosen.isHardwareEnable()) {
            chosen = new AndroidFingerprintAuth(context, exceptions);
        }
        // A null auth stands for a device with no usable sensor.
        auth = chosen.isHardwareEnable() ? chosen : null;
    }

    /** The device and the sensor in use, as JSON for the page. */
    public String getFingerprintInfo(Activity activity) {
        // The argument true keeps the keys in the order they are put.
        JSONObject info = new JSONObject(true);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("auth", auth == null ? "" : auth.getClass().getSimpleName());
        info.put("hardware", isHardwareAvailable() ? "1" : "0");
        info.put("registered", hasEnrolledFingerprints() ? "1" : "0");
        // Through isChanged, asking for the info records the enrolled ids when none have been
        // recorded yet.
        info.put("changed", isFingerprintChanged(activity) ? "1" : "0");
        return info.toJSONString();
    }

    public boolean isHardwareAvailable() {
        return auth != null;
    }

    public boolean hasEnrolledFingerprints() {
        return auth != null && auth.isRegisteredFingerprint();
    }

    /** Whether the enrolled fingers changed since they were recorded. */
    public boolean isFingerprintChanged(Activity activity) {
        return FingerChangeChecker.isChanged(activity);
    }

    public void startIdentify(int maxAvailableTimes, FingerprintAuthBase.FingerprintIdentifyListener listener) {
        // With no sensor or no finger enrolled, the listener fails at once and no sensor is
        // started.
        if (!hasEnrolledFingerprints()) {
            listener.onFailed(false, null);
            return;
        }
        // Each no-match reports the tries left out of maxAvailableTimes; when none are left the
        // auth stops the sensor and reports onFailed.
        auth.startIdentify(maxAvailableTimes, listener);
    }

    public void cancel() {
        if (auth != null) {
            // The auth ignores the cancel when no identification is running.
            auth.cancel();
        }
    }
}
