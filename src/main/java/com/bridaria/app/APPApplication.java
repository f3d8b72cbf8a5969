package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.baidumap.WXBaiDuMapCircleComponent;
import com.bridaria.app.baidumap.WXBaiDuMapInfoWindowComponent;
import com.bridaria.app.baidumap.WXBaiDuMapMarkerComponent;
import com.bridaria.app.baidumap.WXBaiDuMapNaviViewComponent;
import com.bridaria.app.baidumap.WXBaiDuMapPolygonComponent;
import com.bridaria.app.baidumap.WXBaiDuMapViewComponent;
import com.bridaria.app.module.WeexBDMapModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("bdMap", WeexBDMapModule.class);
        WXSDKEngine.registerComponent("bd-map", WXBaiDuMapViewComponent.class);
        WXSDKEngine.registerComponent("bd-map-marker", WXBaiDuMapMarkerComponent.class);
        WXSDKEngine.registerComponent("bd-map-circle", WXBaiDuMapCircleComponent.class);
        WXSDKEngine.registerComponent("bd-map-info-window", WXBaiDuMapInfoWindowComponent.class);
        WXSDKEngine.registerComponent("bd-map-polygon", WXBaiDuMapPolygonComponent.class);
        WXSDKEngine.registerComponent("bd-map-navi", WXBaiDuMapNaviViewComponent.class);
    }
}
