/*
 * Weex module that gives JavaScript fingerprint checks and scans, with results sent back mostly as
 * the strings "1" or "0" or as a message text. Older methods each create a new FingerprintIdentify
 * and keep it in a shared field. cancelIdentify, onActivityPause and onActivityDestroy cancel only
 * the most recently created instance. For Android 9 and later, isFingerprintChange uses
 * CipherHelper and FingerChangeChecker, and identifyAboveAndrP uses FingerManager's dialog flow,
 * which this field does not track. Several methods cast the instance context to Activity, so they
 * need the Weex page to run in an Activity.
 */
package com.bridaria.app.module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.fingerprintidentify.FingerprintIdentify;
import com.bridaria.app.fingerprint.core.FingerprintAuthBase;
import com.bridaria.app.fingerprint.biometric.BiometricCallback;
import com.bridaria.app.fingerprint.biometric.CipherHelper;
import com.bridaria.app.fingerprint.biometric.FingerChangeChecker;
import com.bridaria.app.fingerprint.biometric.FingerDataChangeListener;
import com.bridaria.app.fingerprint.biometric.FingerManager;

import javax.crypto.Cipher;

import tech.madp.core.utils.MADPLogger;

public class WeexFingerPrintModule extends WXModule {
    /**
     * Replaced on each call that creates one and never cleared, so it always points at the latest
     * instance, or is null if none was made.
     */
    private FingerprintIdentify mFingerprintIdentify;


    @JSMethod
    public void getFingerInfo(final JSCallback callback) {
        // A fresh instance replaces the field. The Activity cast below throws ClassCastException
        // if the context is not an Activity.
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
        String info = mFingerprintIdentify.getFingerprintInfo((Activity) mWXSDKInstance.getContext());
        callback.invoke(info);
    }

    /**
     * app是否支持指纹识别模块；0： 不支持 1：支持
     */
    @JSMethod
    public void isHardwareEnable(final JSCallback callback) {
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
        // Answers "1" when fingerprint hardware is available and "0" otherwise.
        boolean flag = mFingerprintIdentify.isHardwareAvailable();
        if (!flag) {
            if (callback != null) {
                callback.invoke("0");
            }
            return;
        } else {
            if (callback != null) {
                callback.invoke("1");
            }
            return;
        }
    }

    /**
     * 是否已经录入指纹
     */
    @JSMethod
    public void isRegisteredFingerprint(final JSCallback callback) {
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
        // Answers "1" when at least one fingerprint is enrolled and "0" otherwise.
        boolean flag = mFingerprintIdentify.hasEnrolledFingerprints();
        if (!flag) {
            if (callback != null) {
                callback.invoke("0");
            }
            return;
        } else {
            if (callback != null) {
                callback.invoke("1");
            }
            return;
        }
    }

    /**
     * 用户指纹变更检测
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @JSMethod
    public void isFingerprintChange(final JSCallback callback) {
        // The branch is chosen by API level. Android 9 (API 28) and later use the cipher key and
        // FingerChangeChecker, while earlier versions use FingerprintIdentify. In both branches
        // "1" means unchanged and "0" means changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Cipher cipher = CipherHelper.getInstance().createCipher();
            // Both parts must pass. A valid key with isChanged false gives "1". An invalid key
            // short-circuits, so FingerChangeChecker is not called, and the answer is "0".
            boolean flag = CipherHelper.getInstance().isKeyValid(cipher) && !FingerChangeChecker.isChanged((Activity) mWXSDKInstance.getContext());
            if (flag) {
                if (callback != null) {
                    callback.invoke("1");
                }
                return;
            } else {
                if (callback != null) {
                    callback.invoke("0");
                }
                return;
            }
        } else {
            mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
            // Here the flag is inverted compared with the branch above: true means changed, which
            // answers "0".
            boolean change = mFingerprintIdentify.isFingerprintChanged((Activity) mWXSDKInstance.getContext());
            MADPLogger.d("FingerprintIdentify：isFingerprintChange :change:" + change);
            if (change) {
                if (callback != null) {
                    callback.invoke("0");
                }
                return;
            } else {
                if (callback != null) {
                    callback.invoke("1");
                }
                return;
            }
        }
    }

    /**
     * 指纹识别
     */
    @JSMethod
    public void identify(final JSCallback callback) {
        // Hardware and enrollment are checked in that order, each with its own message, so a scan
        // starts only when both pass.
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
        boolean hasHardware = mFingerprintIdentify.isHardwareAvailable();
        if (!hasHardware) {
            if (callback != null) {
                MADPLogger.d("WXFingerPrintModule：指纹设备不可用");
                callback.invoke("指纹设备不可用");
            }
            return;
        }
        boolean hasFinger = mFingerprintIdentify.hasEnrolledFingerprints();
        if (!hasFinger) {
            if (callback != null) {
                MADPLogger.d("WXFingerPrintModule：您没有设置手指指纹");
                callback.invoke("您没有设置手指指纹");
            }
            return;
        }

        // Success answers "1" with invoke, which ends the callback. A mismatch uses
        // invokeAndKeepAlive, so the same callback can still carry a later result.
        mFingerprintIdentify.startIdentify(5, new FingerprintAuthBase.FingerprintIdentifyListener() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invoke("1");
                }
            }

            @Override
            public void onNotMatch(int availableTimes) {
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：指纹不匹配,availableTimes:" + availableTimes);
                    // When zero attempts are left, the mismatch sends no message.
                    if (availableTimes == 0) {
                        return;
                    }
                    callback.invokeAndKeepAlive("指纹不匹配");
                }
            }

            @Override
            public void onFailed(boolean isDeviceLocked, String msg) {
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：onFailed isDeviceLocked:" + isDeviceLocked + " ,errMsg:" + msg);
                    // A locked device gets a fixed lockout message. Otherwise the library's
                    // message is passed on, or a default text when it is null.
                    if (isDeviceLocked) {
                        callback.invoke("您指纹输入错误次数太多，设备暂时已锁定");
                    } else {
                        callback.invoke(msg == null ? "指纹验证失败，请稍后再试" : msg);
                    }
                }
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：onStartFailedByDeviceLocked：设备暂时已锁定");
                    callback.invoke("设备暂时已锁定");
                }
            }
        });
    }

    /**
     * 指纹识别
     */
    @JSMethod
    public void identifyV1(final JSCallback callback) {
        // Same as identify, plus a check of whether the enrolled fingerprints changed, made before
        // scanning. If they did, it answers with a change message and no scan starts.
        mFingerprintIdentify = new FingerprintIdentify(mWXSDKInstance.getContext());
        boolean hasHardware = mFingerprintIdentify.isHardwareAvailable();
        if (!hasHardware) {
            if (callback != null) {
                MADPLogger.d("WXFingerPrintModule：指纹设备不可用");
                callback.invoke("指纹设备不可用");
            }
            return;
        }
        boolean hasFinger = mFingerprintIdentify.hasEnrolledFingerprints();
        if (!hasFinger) {
            if (callback != null) {
                MADPLogger.d("WXFingerPrintModule：您没有设置手指指纹");
                callback.invoke("您没有设置手指指纹");
            }
            return;
        }
        boolean flag = mFingerprintIdentify.isFingerprintChanged((Activity) mWXSDKInstance.getContext());
        if (flag) {
            if (callback != null) {
                MADPLogger.d("WXFingerPrintModule：指纹库已变更");
                callback.invoke("指纹库已变更");
            }
            return;
        }
        mFingerprintIdentify.startIdentify(5, new FingerprintAuthBase.FingerprintIdentifyListener() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.invoke("1");
                }
            }

            @Override
            public void onNotMatch(int availableTimes) {
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：指纹不匹配,availableTimes:" + availableTimes);
                    if (availableTimes == 0) {
                        return;
                    }
                    callback.invokeAndKeepAlive("指纹不匹配");
                }
            }

            @Override
            public void onFailed(boolean isDeviceLocked, String msg) {
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：onFailed isDeviceLocked:" + isDeviceLocked + " ,errMsg:" + msg);
                    if (isDeviceLocked) {
                        callback.invoke("您指纹输入错误次数太多，设备暂时已锁定");
                    } else {
                        callback.invoke(msg == null ? "指纹验证失败，请稍后再试" : msg);
                    }
                }
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：onStartFailedByDeviceLocked：设备暂时已锁定");
                    callback.invoke("设备暂时已锁定");
                }
            }
        });
    }

    /**
     * 指纹识别(android9.0以后)
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @JSMethod
    public void identifyAboveAndrP(final String title, final String hint, final String cancelText,final JSCallback callback) {

        // The state is checked before any dialog is built. A value not listed in the cases falls
        // to default, which sends no answer at all.
        switch (FingerManager.checkState(mWXSDKInstance.getContext())) {
            case DEVICE_UNSUPPORTED:
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：指纹设备不可用");
                    callback.invoke("指纹设备不可用");
                }
                break;
            case SUPPORT_WITHOUT_DATA:
                if (callback != null) {
                    MADPLogger.d("WXFingerPrintModule：您没有设置手指指纹");
                    callback.invoke("您没有设置手指指纹");
                }
                break;
            case SUPPORT:
                // The builder takes the application context, but start() needs the Activity, so
                // this path also requires an Activity-hosted page.
                FingerManager.builder()
                        .withApplication((Application) mWXSDKInstance.getContext().getApplicationContext())
                        .setTitle(TextUtils.isEmpty(title) ? "指纹验证" : title)
                        .setHint(TextUtils.isEmpty(hint) ? "请触摸指纹传感器" : hint)
                        .setCancelText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText)
                        .setCallback(new BiometricCallback() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.invoke("1");
                                }
                            }

                            @Override
                            public void onError(String errMsg) {
                                MADPLogger.d("WXFingerPrintModule：onError errMsg:" + errMsg);
                                if (callback != null) {
                                    callback.invoke(TextUtils.isEmpty(errMsg) ? "指纹验证失败，请稍后再试" : errMsg);
                                }
                            }

                            @Override
                            public void onCancel() {
                                MADPLogger.d("WXFingerPrintModule：onCancel");
                                if (callback != null) {
                                    callback.invoke("您取消了识别");
                                }
                            }
                        })
                        .setDataChangeListener(new FingerDataChangeListener() {
                            // A change in the fingerprint data is reported through this separate
                            // listener with its own message, not through the result callback.
                            @Override
                            protected void onDataChanged() {
                                MADPLogger.d("WXFingerPrintModule：onFingerDataChange");
                                if (callback != null) {
                                    callback.invoke("指纹数据发生了变化");
                                }
                            }
                        })
                        .build()
                        .start((Activity) mWXSDKInstance.getContext());
                break;
            default:
                break;
        }
    }




    /**
     * 取消指纹功能
     */
    @JSMethod
    public void cancelIdentify() {
        // Cancels only the last instance this module created. It does nothing if no method has
        // made one yet.
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancel();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @JSMethod
    public void removeFingerChangeAboveAndrP() {
        // Works on FingerManager's state for Android 9 and later, which is separate from the
        // mFingerprintIdentify field.
        FingerManager.removeFingerChange(mWXSDKInstance.getContext());
    }

    /**
     * 跳转至系统设置界面去添加指纹
     */
    @JSMethod
    public void gotoSetting() {
        // Opens the top-level system settings screen.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 判断当前手机是否是android 9.0以上
     * <p>
     * 是返回 1
     * 不是返回 0
     */
    @JSMethod
    public void isAboveAndrP(final JSCallback callback) {
        // P is API level 28. Answers "1" at that level or above and "0" below.
        boolean flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        if (flag) {
            if (callback != null) {
                callback.invoke("1");
            }
        } else {
            if (callback != null) {
                callback.invoke("0");
            }
        }
    }

    /**
     * activity 页面结束 停止就指纹识别的操作
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Stops a scan that is still running when the page pauses, so it does not keep going in
        // the background.
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancel();
        }
    }

    /**
     * activity 页面结束 停止就指纹识别的操作
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Cancels again on destroy in case the scan was restarted after the last pause.
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancel();
        }
    }
}
