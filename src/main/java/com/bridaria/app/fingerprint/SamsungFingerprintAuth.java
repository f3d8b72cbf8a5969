package com.bridaria.app.fingerprint;

import android.content.Context;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;
import com.bridaria.app.fingerprint.core.FingerprintAuthBase;

public class SamsungFingerprintAuth extends FingerprintAuthBase {

    private SpassFingerprint spassFingerprint;
    /**
     * onFinished stores the status here and onCompleted reads it. If onCompleted fires without a
     * prior onFinished, -1 falls to the default branch and is reported as failure(false).
     */
    private int resultCode = -1;

    public SamsungFingerprintAuth(Context context, ResultCallback resultCallback) {
        super(context, resultCallback);
        try {
            Spass spass = new Spass();
            spass.initialize(this.context);
            spassFingerprint = new SpassFingerprint(this.context);
            setSupported(spass.isFeatureEnabled(0));
            setEnrolled(spassFingerprint.hasRegisteredFinger());
        } catch (Throwable e) {
            logException(e);
        }
    }

    @Override
    protected void cancelIdentify() {
        // Cancel goes through runOnIdentifyThread, the same path startIdentify uses. A null
        // spassFingerprint, left by a failed constructor, is skipped.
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
                    // If the constructor failed, spassFingerprint is null; the exception from this
                    // call is handled below as notifyFailure(false, null).
                    spassFingerprint.startIdentify(new SpassFingerprint.IdentifyListener() {
                        @Override
                        public void onFinished(int status) {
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
                                // Status mapping: 0 and 100 mean success, the next group of codes
                                // means no match, 8 is ignored, and anything else is a failure
                                // with the first flag false.
                                case 0:
                                case 100:
                                    notifySuccess();
                                    break;
                                case 4:
                                case 16:
                                case 51:
                                case 7:
                                case 9:
                                case 12:
                                case 13:
                                    notifyNoMatch();
                                    break;
                                // Status 8 ends the attempt without any notify call, so no result
                                // is delivered for it.
                                case 8:
                                    break;
                                default:
                                    notifyFailure(false, null);
                                    break;
                            }
                        }

                    });
                } catch (Throwable t) {
                    // Only a SpassInvalidStateException of type 1 is reported with the first flag
                    // true, and it is not logged. All other throwables are logged and reported
                    // with false.
                    if (t instanceof SpassInvalidStateException) {
                        if (((SpassInvalidStateException) t).getType() == 1) {
                            notifyFailure(true, null);
                        } else {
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
