package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.component.WeexSafeInputComponent;
import com.bridaria.app.module.WeexKeyBoardModule;
import com.bridaria.app.module.WeexFingerPrintModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("keyBoard", WeexKeyBoardModule.class);
        WXSDKEngine.registerComponent("safe-input", WeexSafeInputComponent.class);
        WXSDKEngine.registerModule("fingerPrint", WeexFingerPrintModule.class);
    }
}
