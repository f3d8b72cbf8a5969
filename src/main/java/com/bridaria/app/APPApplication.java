package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.module.WeexCameraModule;
import com.bridaria.app.module.WeexSaveImgModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("saveImg", WeexSaveImgModule.class);
        WXSDKEngine.registerModule("camera", WeexCameraModule.class);
    }
}
