/*
 * Stand-in for the Weex SDK (host of the app's modules and components): the environment that
 * WXSDKEngine.initialize fills.
 */
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
