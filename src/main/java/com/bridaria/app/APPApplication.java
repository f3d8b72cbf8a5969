package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.component.WeexCategoryComponent;
import com.bridaria.app.component.WeexDatePickerComponent;
import com.bridaria.app.component.WeexThreePickerComponent;
import com.bridaria.app.module.WeexDatePickerModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("datePicker", WeexDatePickerModule.class);
        WXSDKEngine.registerComponent("category-picker", WeexCategoryComponent.class);
        WXSDKEngine.registerComponent("date-picker", WeexDatePickerComponent.class);
        WXSDKEngine.registerComponent("three-picker", WeexThreePickerComponent.class);
    }
}
