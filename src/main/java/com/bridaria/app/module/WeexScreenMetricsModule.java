/*
 * Gives script the screen size in pixels from ScreenUtils, both the app's usable height and width
 * and the real full-screen values. uiThread = false makes Weex run these methods off the UI
 * thread, and their int results go straight back to the caller.
 */
package com.bridaria.app.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.utils.DeviceUtils;
import com.bridaria.app.utils.ScreenUtils;

public class WeexScreenMetricsModule extends WXModule {
    @JSMethod(uiThread = false)
    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = false)
    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = false)
    public int getScreenRealHeight() {
        return ScreenUtils.getScreenRealHeight(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = false)
    public int getScreenRealWidth() {
        return ScreenUtils.getScreenRealWidth(mWXSDKInstance.getContext());
    }

    /**
     * For example, with the navigation bar visible the app-area height is returned, and with it
     * hidden the full real height is returned.
     */
    @JSMethod(uiThread = false)
    public int getAvailableScreenHeight() {
        // When the navigation bar is shown, the app's screen height is returned. Otherwise the
        // real height is returned.
        if (DeviceUtils.isNavigationBarShown(mWXSDKInstance.getContext())) {
            return ScreenUtils.getScreenHeight(mWXSDKInstance.getContext());
        } else {
            return ScreenUtils.getScreenRealHeight(mWXSDKInstance.getContext());
        }
    }
}
