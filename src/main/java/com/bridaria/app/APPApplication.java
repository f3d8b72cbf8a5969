package com.bridaria.app;

import android.app.Application;

import com.bridaria.app.chartview.WXZdshAmountComponent;
import com.bridaria.app.chartview.WXZdshBarPieChartComponent;
import com.bridaria.app.chartview.WXZdshLineChartComponent;
import com.bridaria.app.chartview.WXZdshLineChartComponentNew;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the modules and components that the pages call by name.
 */
public class APPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerComponent("line-chart", WXZdshLineChartComponent.class);
        WXSDKEngine.registerComponent("line-chart-new", WXZdshLineChartComponentNew.class);
        WXSDKEngine.registerComponent("bar-pie-chart", WXZdshBarPieChartComponent.class);
        WXSDKEngine.registerComponent("amount-input", WXZdshAmountComponent.class);
    }
}
