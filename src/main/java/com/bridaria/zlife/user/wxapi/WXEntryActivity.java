/*
 * Handles responses returned by the WeChat SDK: the base callback activity processes every
 * response first, and only mini-program launch results are then logged.
 */
package com.bridaria.zlife.user.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import tech.madp.core.utils.MADPLogger;

/**
 * 微信登录和分享
 */
public class WXEntryActivity extends WXCallbackActivity {
  @Override
  public void onResp(BaseResp resp) {
    super.onResp(resp);
    // The type check guards the cast below; any other response type gets only the base handling.
    if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
      WXLaunchMiniProgram.Resp wxResp = (WXLaunchMiniProgram.Resp) resp;
      // 打开小程序返回参数
      String openId = wxResp.openId;
      String extMsg = wxResp.extMsg;
      MADPLogger.d("WXEntryActivity---onResp--->" + String.format("openid=%s\nextMsg=%s\nerrStr=%s", openId, extMsg, wxResp.errStr));
    }
  }
}
