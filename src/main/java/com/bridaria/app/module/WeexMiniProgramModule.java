/*
 * Lets Weex script open a WeChat mini program through the WeChat open SDK. The first
 * launchMiniProgram call runs regToWx, which creates the shared api handle, registers the app id
 * with WeChat and registers a broadcast receiver that registers the id again on every refresh
 * broadcast from WeChat. Each call then fills a launch request from the script's three arguments
 * and sends it through that same handle.
 */
package com.bridaria.app.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeexMiniProgramModule extends WXModule {

    private IWXAPI api;

    private void regToWx() {
        // The api field is read by the receiver and by launchMiniProgram, so it must be assigned
        // before either of them uses it.
        api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver is tied to the Weex instance's context and fires on each refresh action,
        // not just once.
        mWXSDKInstance.getContext().registerReceiver(new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                }
                            }
                , new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @JSMethod
    public void launchMiniProgram(final String userName, final String path, final String extData) {
        // This runs on the first call only, so api is set before sendReq below and the receiver is
        // registered once.
        if (api == null) {
            regToWx();
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The type is fixed to release here, so the script cannot choose a development or trial
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        req.extData = extData;
        api.sendReq(req);
    }
}
