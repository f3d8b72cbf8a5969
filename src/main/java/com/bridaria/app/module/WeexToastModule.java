/*
 * showToast builds a CustomToast with the given text and shows it for the duration passed in by
 * the script.
 */
package com.bridaria.app.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.utils.CustomToast;

public class WeexToastModule extends WXModule {

    @JSMethod
    public void showToast(int duration, String text) {
        CustomToast toast = new CustomToast(mWXSDKInstance.getContext(), text);
        toast.show(duration);
    }
}
