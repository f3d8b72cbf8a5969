/*
 * Stand-in for the UMeng share SDK's WeChat callback screen: the Activity WeChat starts with its
 * answer. It hands WeChat's intent to the real WeChat SDK's handler, logs the request or
 * response it receives and closes itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXCallbackActivity";
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformConfig.Platform weixin = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN);
        mApi = WXAPIFactory.createWXAPI(this, weixin == null ? null : weixin.appId, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!mApi.handleIntent(intent, this)) {
            Log.d(TAG, "not an answer from WeChat: " + intent);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "request " + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "response " + resp.getType() + " errCode " + resp.errCode + " " + resp.errStr);
        finish();
    }
}
