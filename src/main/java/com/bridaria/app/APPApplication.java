/*
 * Starts the Weex engine once per process and then registers every module and component the pages
 * call by name, binding each name to the class that serves it. All of it runs in
 * Application.onCreate, which Android calls before any activity is created, so a page rendered by
 * the main screen can already look up each name. The names are the same strings the example runs
 * pass to getModule and createComponent, such as keyBoard, bdMap and safe-input; renaming one on
 * only one side breaks the lookup.
 */
package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.baidumap.WXBaiDuMapCircleComponent;
import com.bridaria.app.baidumap.WXBaiDuMapInfoWindowComponent;
import com.bridaria.app.baidumap.WXBaiDuMapMarkerComponent;
import com.bridaria.app.baidumap.WXBaiDuMapNaviViewComponent;
import com.bridaria.app.baidumap.WXBaiDuMapPolygonComponent;
import com.bridaria.app.baidumap.WXBaiDuMapViewComponent;
import com.bridaria.app.chartview.WXZdshAmountComponent;
import com.bridaria.app.chartview.WXZdshBarPieChartComponent;
import com.bridaria.app.chartview.WXZdshLineChartComponent;
import com.bridaria.app.chartview.WXZdshLineChartComponentNew;
import com.bridaria.app.component.WeexCategoryComponent;
import com.bridaria.app.component.WeexDatePickerComponent;
import com.bridaria.app.component.WeexSafeInputComponent;
import com.bridaria.app.component.WeexThreePickerComponent;
import com.bridaria.app.lockpattern.WXLockPatternComponent;
import com.bridaria.app.module.WeexBDMapModule;
import com.bridaria.app.module.WeexCameraModule;
import com.bridaria.app.module.WeexCompareModule;
import com.bridaria.app.module.WeexCusDialogModule;
import com.bridaria.app.module.WeexDatePickerModule;
import com.bridaria.app.module.WeexDeviceInfoModule;
import com.bridaria.app.module.WeexFingerPrintModule;
import com.bridaria.app.module.WeexKeyBoardModule;
import com.bridaria.app.module.WeexMiniProgramModule;
import com.bridaria.app.module.WeexMsgEncryptModule;
import com.bridaria.app.module.WeexMyModule;
import com.bridaria.app.module.WeexSaveImgModule;
import com.bridaria.app.module.WeexScreenMetricsModule;
import com.bridaria.app.module.WeexToastModule;
import com.bridaria.app.module.WeexUMengShareModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // initialize is called first, and every register call comes after it.
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("deviceInfo", WeexDeviceInfoModule.class);
        WXSDKEngine.registerModule("screenMetrics", WeexScreenMetricsModule.class);
        WXSDKEngine.registerModule("toast", WeexToastModule.class);
        WXSDKEngine.registerModule("myModule", WeexMyModule.class);
        WXSDKEngine.registerModule("cusDialog", WeexCusDialogModule.class);
        WXSDKEngine.registerModule("compare", WeexCompareModule.class);
        WXSDKEngine.registerModule("msgEncrypt", WeexMsgEncryptModule.class);
        WXSDKEngine.registerModule("saveImg", WeexSaveImgModule.class);
        WXSDKEngine.registerModule("camera", WeexCameraModule.class);
        WXSDKEngine.registerModule("datePicker", WeexDatePickerModule.class);
        // keyBoard, datePicker, bdMap, umengShare and miniProgram are the names the example runs
        // fetch through getModule.
        WXSDKEngine.registerModule("keyBoard", WeexKeyBoardModule.class);
        WXSDKEngine.registerModule("fingerPrint", WeexFingerPrintModule.class);
        WXSDKEngine.registerModule("bdMap", WeexBDMapModule.class);
        WXSDKEngine.registerModule("umengShare", WeexUMengShareModule.class);
        WXSDKEngine.registerModule("miniProgram", WeexMiniProgramModule.class);
        // Component names are the tags createComponent takes; the bd-map- children are created
        // with a bd-map component as parent in the map example.
        WXSDKEngine.registerComponent("category-picker", WeexCategoryComponent.class);
        WXSDKEngine.registerComponent("date-picker", WeexDatePickerComponent.class);
        WXSDKEngine.registerComponent("three-picker", WeexThreePickerComponent.class);
        WXSDKEngine.registerComponent("safe-input", WeexSafeInputComponent.class);
        WXSDKEngine.registerComponent("lock-pattern", WXLockPatternComponent.class);
        WXSDKEngine.registerComponent("line-chart", WXZdshLineChartComponent.class);
        WXSDKEngine.registerComponent("line-chart-new", WXZdshLineChartComponentNew.class);
        WXSDKEngine.registerComponent("bar-pie-chart", WXZdshBarPieChartComponent.class);
        WXSDKEngine.registerComponent("amount-input", WXZdshAmountComponent.class);
        WXSDKEngine.registerComponent("bd-map", WXBaiDuMapViewComponent.class);
        WXSDKEngine.registerComponent("bd-map-marker", WXBaiDuMapMarkerComponent.class);
        WXSDKEngine.registerComponent("bd-map-circle", WXBaiDuMapCircleComponent.class);
        WXSDKEngine.registerComponent("bd-map-info-window", WXBaiDuMapInfoWindowComponent.class);
        WXSDKEngine.registerComponent("bd-map-polygon", WXBaiDuMapPolygonComponent.class);
        // bd-map-navi is a separate name from bd-map, and the map example creates it with no
        // parent.
        WXSDKEngine.registerComponent("bd-map-navi", WXBaiDuMapNaviViewComponent.class);
    }
}
