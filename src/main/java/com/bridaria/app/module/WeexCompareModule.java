/*
 * Stores a password and its confirmation, sent separately from JavaScript, in PswHolder's static
 * fields, and reports through the callback whether they are equal; clearPsw empties both, after
 * which they compare as equal.
 */
package com.bridaria.app.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.util.PswHolder;

public class WeexCompareModule extends WXModule {
    @JSMethod
    public void savePsw(String psw) {
        PswHolder.psw = psw;
    }

    @JSMethod
    public void saveConfirmpPsw(String confirmPsw) {
        PswHolder.confirmPsw = confirmPsw;
    }

    @JSMethod
    public void comparisonPsw(JSCallback jsCallback) {
        if (PswHolder.psw.equals(PswHolder.confirmPsw)) {
            jsCallback.invoke(true);
        } else {
            jsCallback.invoke(false);
        }
    }

    @JSMethod
    public void clearPsw() {
        PswHolder.psw = "";
        PswHolder.confirmPsw = "";
    }

}
