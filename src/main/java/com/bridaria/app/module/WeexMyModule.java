/*
 * printLog shows the script's text as a short toast, and uiThread = true makes Weex run it on the
 * main thread.
 */
package com.bridaria.app.module;

import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WeexMyModule extends WXModule {
    @JSMethod(uiThread = true)
    public void printLog(String param) {
        Toast.makeText(mWXSDKInstance.getContext(), param, Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = false)
    public void fireEventSyncCall() {
    }
}
