/*
 * Runs fingerprint checks through the platform API via a compat manager. On API level M and above,
 * the constructor records whether a sensor exists and whether fingers are enrolled. startIdentify
 * makes a new CancellationSignal for each attempt and turns the manager callbacks into the base
 * notifySuccess, notifyNoMatch and notifyFailure calls. cancelIdentify cancels the signal of the
 * latest attempt.
 */
package com.bridaria.app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.os.CancellationSignal;

import com.bridaria.app.fingerprint.compat.CompatFingerprintManager;
import com.bridaria.app.fingerprint.core.FingerprintAuthBase;

import tech.madp.core.utils.MADPLogger;

public class AndroidFingerprintAuth extends FingerprintAuthBase {

    //用于取消指纹验证
    private CancellationSignal cancelSignal;

    //CompatFingerprintManager兼容V4版本的指纹验证类
    private CompatFingerprintManager authManager;

    public AndroidFingerprintAuth(Context context, ResultCallback resultCallback) {
        super(context, resultCallback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M no manager is created and the base flags keep their defaults.
            return;
        }
        try {
            //检查是否有支持指纹的设备以及是否存在注册的指纹
            authManager = CompatFingerprintManager.getInstance(this.context);
            setSupported(authManager.isHardwareDetected());
            setEnrolled(authManager.hasEnrolledFingerprints());
        } catch (Throwable e) {
            // Any error while probing is logged and leaves the flags as set so far.
            logException(e);
        }
    }

    @Override
    protected void cancelIdentify() {
        try {
            if (cancelSignal != null) {
                cancelSignal.cancel();
            }
        } catch (Throwable e) {
            logException(e);
        }
    }

    @Override
    protected void startIdentify() {
        try {
            // A fresh signal is made for each attempt, since a cancelled signal stays cancelled;
            // cancelIdentify acts on this field.
            cancelSignal = new CancellationSignal();
            // Passes no crypto object, flags 0 and no handler.
            authManager.authenticate(null, 0, cancelSignal,
                    new CompatFingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            super.onAuthenticationError(errMsgId, errString);
                            MADPLogger.d("===errMsgId:" + errMsgId + " ,errString:" + errString);
                            // A cancel produces no callback at all. Only a lockout passes true as
                            // the first notifyFailure argument; every other code passes false.
                            if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {// cancel
                                notifyFailure(errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, errString != null ? (String) errString : null);
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            // A finger that is read but not recognised is reported as no match.
                            notifyNoMatch();
                        }

                        @Override
                        public void onAuthenticationSucceeded(CompatFingerprintManager.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            notifySuccess();
                        }
                    }, null);
        } catch (Throwable e) {
            logException(e);
            // A throw while starting the attempt is logged and reported as a failure with the
            // first flag false.
            notifyFailure(false, null);
        }
    }

    @Override
    protected boolean usesFallbackFlow() {
        return false;
    }
}
