/*
 * Robolectric test that builds a WXLaunchMiniProgram response and delivers it through WeChat's
 * OpenSDK channel, MMessageActV2.send. It checks the resulting intent names the app's
 * wxapi.WXEntryActivity, which the package manager resolves as an exported alias of
 * WXEntryActivity. Starting WXEntryActivity with that intent must log the openId and extMsg under
 * tag "MADP" and then finish.
 */
package com.bridaria.zlife.user.wxapi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat answers a mini-program launch by starting the app's WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void logsTheOpenIdAndExtMsgOfAMiniProgramLaunchResponse() {
        Application app = RuntimeEnvironment.getApplication();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.openId = "o-42";
        resp.extMsg = "{\"from\":\"mini\"}";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle that send carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // WeChat's own channel addresses <application id>.wxapi.WXEntryActivity
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.jzzy.zlife.user";
        args.content = "weixin://sendresp?appid=wx-test";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jzzy.zlife.user.wxapi.WXEntryActivity", fromWeChat.getComponent().getClassName());
        ResolveInfo target = app.getPackageManager().resolveActivity(fromWeChat, 0);
        // A set targetActivity shows the component is an alias for WXEntryActivity; exported lets
        // another app start it.
        assertEquals(WXEntryActivity.class.getName(), target.activityInfo.targetActivity);
        assertTrue(target.activityInfo.exported);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MADP")) {
            // startsWith lets the message go on after extMsg, and the or-assignment accepts a
            // match in any logged item.
            logged |= item.msg.startsWith("WXEntryActivity---onResp--->openid=o-42\nextMsg={\"from\":\"mini\"}");
        }
        assertTrue(logged);
        assertTrue(activity.isFinishing());
    }
}
