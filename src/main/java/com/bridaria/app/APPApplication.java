package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.module.WeexMiniProgramModule;
import com.bridaria.app.module.WeexUMengShareModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("umengShare", WeexUMengShareModule.class);
        WXSDKEngine.registerModule("miniProgram", WeexMiniProgramModule.class);
    }
}
