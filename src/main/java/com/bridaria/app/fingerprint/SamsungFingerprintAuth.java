/*
 * Checks fingerprints through the Samsung Pass SDK. The constructor initializes the SDK and
 * records support and enrollment. startIdentify and cancelIdentify both run their work through
 * runOnIdentifyThread. The listener receives a status in onFinished but reports it only in
 * onCompleted, and resultCode carries the status between those two callbacks.
 */
package com.bridaria.app.fingerprint;

import android.content.Context;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;
import com.bridaria.app.fingerprint.core.FingerprintAuthBase;

public class SamsungFingerprintAuth extends FingerprintAuthBase {

    private SpassFingerprint spassFingerprint;
    /**
     * Starts at -1 and is not reset between attempts, so onCompleted reads whatever onFinished
     * last stored.
     */
    private int resultCode = -1;

    public SamsungFingerprintAuth(Context context, ResultCallback resultCallback) {
        super(context, resultCallback);
        try {
            Spass spass = new Spass();
            // If initialize throws, the catch below leaves support and enrollment at their base
            // defaults.
            spass.initialize(this.context);
            spassFingerprint = new SpassFingerprint(this.context);
            setSupported(spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT));
            setEnrolled(spassFingerprint.hasRegisteredFinger());
        } catch (Throwable e) {
            logException(e);
        }
    }

    @Override
    protected void cancelIdentify() {
        // Cancel goes through the same runner as start rather than being called directly.
        runOnIdentifyThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (spassFingerprint != null) {
                        spassFingerprint.cancelIdentify();
                    }
                } catch (Throwable e) {
                    logException(e);
                }
            }
        });
    }

    @Override
    protected void startIdentify() {
        runOnIdentifyThread(new Runnable() {
            @Override
            public void run() {
                try {
                    spassFingerprint.startIdentify(new SpassFingerprint.IdentifyListener() {
                        @Override
                        public void onFinished(int status) {
                            // Only records the status; results are dispatched in onCompleted.
                            resultCode = status;
                        }

                        @Override
                        public void onReady() {
                        }

                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onCompleted() {
                            // 根据onFinished中记录的状态码分发结果
                            switch (resultCode) {
                                // Status mapping: the two success codes mean success, the next group
                                // means no match, a user cancel is ignored, and anything else is a failure
                                // with the first flag false.
                                case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
                                case SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS:
                                    notifySuccess();
                                    break;
                                case SpassFingerprint.STATUS_TIMEOUT_FAILED:
                                case SpassFingerprint.STATUS_AUTHENTIFICATION_FAILED:
                                case SpassFingerprint.STATUS_OPERATION_DENIED:
                                case SpassFingerprint.STATUS_SENSOR_FAILED:
                                case SpassFingerprint.STATUS_BUTTON_PRESSED:
                                case SpassFingerprint.STATUS_QUALITY_FAILED:
                                case SpassFingerprint.STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE:
                                    notifyNoMatch();
                                    break;
                                // A user cancel ends the attempt without any notify call, so no
                                // result is delivered for it.
                                case SpassFingerprint.STATUS_USER_CANCELLED:
                                    break;
                                // Any other status, including the initial -1 when no onFinished
                                // came, is reported as a failure.
                                default:
                                    notifyFailure(false, null);
                                    break;
                            }
                        }

                    });
                } catch (Throwable t) {
                    if (t instanceof SpassInvalidStateException) {
                        if (((SpassInvalidStateException) t).getType() == SpassInvalidStateException.STATUS_OPERATION_DENIED) {
                            // A denied operation at start is the one path here that passes true as
                            // the first notifyFailure flag, and it is not logged.
                            notifyFailure(true, null);
                        } else {
                            // State errors of any other type are logged and reported with the flag
                            // false, as are all other throwables below.
                            logException(t);
                            notifyFailure(false, null);
                        }
                    } else {
                        logException(t);
                        notifyFailure(false, null);
                    }
                }
            }
        });
    }
}
