/*
 * Robolectric tests of the "umengShare" Weex module. setUp clears FileProvider's static cache,
 * builds APPMainActivity and gives the module WeChat keys through initKey. Tests install a WeChat
 * package, grant storage, then call the direct share methods or the *Show ones, which put up an
 * AlertDialog listing platforms. They check the next started Intent and the answers list. String
 * answers passed to invoke are parsed as JSON, so they compare by content with SUCCESS or
 * fail(...). The last test checks what initKey leaves in UMConfigure and PlatformConfig.
 */
package com.bridaria.app.module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridaria.app.APPMainActivity;
import com.taobao.weex.bridge.JSCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shares from the page, direct and through the panel, after the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class WeexUMengShareModuleTest {
    /**
     * JSON.parse gives a JSONObject, which compares as a map, so any answer parsed with the same
     * status and msg equals it.
     */
    private static final Object SUCCESS = JSON.parse("{\"status\":\"success\",\"msg\":\"分享成功\"}");
    /**
     * Built by fail, so it carries status "fail" and the refusal text as errMsg, the same shape
     * the module's failure answers are parsed into.
     */
    private static final Object REFUSED = fail("申请权限被拒绝");

    private APPMainActivity main;
    private WeexUMengShareModule share;
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            // Assumes invoke always gets a JSON string; anything else throws ClassCastException
            // inside the callback.
            answers.add(JSON.parse((String) data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's folders for the process; Robolectric gives every test a new data folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        share = (WeexUMengShareModule) main.getWXSDKInstance().getModule("umengShare");
        // Runs before every test, so WeChat is always configured when a test starts.
        share.initKey("{\"WeiXinID\":\"wx-test\",\"WeiXinKey\":\"wx-secret\"}");
    }

    private static Object fail(String errMsg) {
        JSONObject answer = new JSONObject();
        answer.put("status", "fail");
        answer.put("errMsg", errMsg);
        return answer;
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        // A PackageInfo under WeChat's package name is enough for the package manager to report
        // WeChat as installed; tests without it get the "not installed" failures.
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
    }

    private void grantStorage() {
        // Image, link and mini-program shares need these; the last refusal test shows text shares
        // do not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * An 8x8 red PNG as Base64 with no line breaks, the img64 form the module decodes.
     */
    private static String png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private Intent nextSend() {
        // Each call takes the intent off the queue, so repeated calls walk through the started
        // activities and give null once none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachKindReachesTheInstalledPlatform() {
        installWeChat();
        grantStorage();
        share.shareText("你好", "WEIXIN", callback);
        assertEquals("你好", nextSend().getStringExtra(Intent.EXTRA_TEXT));

        share.shareImg(png(), "WEIXIN", callback);
        Intent image = nextSend();
        // The image goes to WeChat's package as a content URI from the app's FileProvider
        // authority.
        assertEquals("com.tencent.mm", image.getPackage());
        assertEquals("com.jzzy.zlife.user.fileprovider",
                ((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // the link's thumbnail may carry a PNG data-URI prefix
        share.shareWeb("{\"title\":\"标题\",\"content\":\"内容\",\"url\":\"https://example.com/a\","
                + "\"img64\":\"data:image/png;base64," + png() + "\"}", "WEIXIN", callback);
        Intent web = nextSend();
        // The link is sent as title, content and url joined by newlines, typed image/png because
        // the thumbnail goes with it.
        assertEquals("标题\n内容\nhttps://example.com/a", web.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", web.getType());

        share.shareWXMinApp("{\"title\":\"小程序\",\"url\":\"https://example.com/m\",\"path\":\"pages/index\","
                + "\"id\":\"gh_0123456789ab\",\"img64\":\"" + png() + "\"}", "WEIXIN", callback);
        Intent min = nextSend();
        assertEquals("pages/index", min.getStringExtra(UMMin.EXTRA_PATH));
        assertEquals("gh_0123456789ab", min.getStringExtra(UMMin.EXTRA_USER_NAME));
        // Four shares, four success answers, in call order.
        assertEquals(Arrays.<Object>asList(SUCCESS, SUCCESS, SUCCESS, SUCCESS), answers);
    }

    @Test
    public void panelListsTheGivenPlatformsInOrderAndSharesToTheChosenOne() {
        installWeChat();
        grantStorage();
        share.shareImgShow(png(), "QQ,WEIXIN", callback);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Items follow the order of the comma list; WEIXIN is shown by its Chinese name, while QQ
        // is shown as given.
        assertEquals(Arrays.asList("QQ", "微信"), Arrays.asList(shadowOf(panel).getItems()));
        // Index 1 of "QQ,WEIXIN" is WEIXIN, which is installed.
        shadowOf(panel).clickOnItem(1);
        assertEquals("com.tencent.mm", nextSend().getPackage());

        share.shareTextShow("你好", "WEIXIN,QQ", callback);
        // Index 1 of "WEIXIN,QQ" is QQ, which is not installed, so no intent starts and the answer
        // carries the 2008 error.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(nextSend());
        assertEquals(Arrays.<Object>asList(SUCCESS, fail("分享失败:2008: 没有安装QQ")), answers);
    }

    @Test
    public void missingWeChatFailsWithTheInstallRequestForMiniProgramsAndTheMessageOtherwise() {
        grantStorage();
        // With WeChat missing, the mini-program share fails with the request to install WeChat
        // rather than the 2008 error text.
        share.shareWXMinApp("{\"path\":\"pages/index\",\"id\":\"gh_0123456789ab\"}", "WEIXIN", callback);
        share.shareWebShow("{\"url\":\"https://example.com/a\"}", "WEIXIN", callback);
        // Item 0 is WEIXIN; through the panel the 2008 error follows a colon, while the direct
        // shareImg below puts it in parentheses, so each path has its own exact message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        share.shareImg(png(), "WEIXIN", callback);
        assertEquals(Arrays.<Object>asList(
                fail("分享失败(请先安装微信客户端)"), fail("分享失败:2008: 没有安装微信"), fail("分享失败(2008: 没有安装微信)")),
                answers);
    }

    @Test
    public void refusedStorageAnswersTheRefusalFromEitherButtonWhileTextNeedsNoPermission() {
        installWeChat();
        share.shareImg(png(), "WEIXIN", callback);
        // The storage permission dialog comes up first; the negative button refuses it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted, so the refusal is answered before the next share starts.
        ShadowLooper.idleMainLooper();
        share.shareWXMinAppShow("{}", "WEIXIN", callback);
        // The positive button also ends in REFUSED, since storage is never granted in this test.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Neither refused share started an intent.
        assertNull(nextSend());
        share.shareText("你好", "WEIXIN", callback);
        assertEquals(Arrays.<Object>asList(REFUSED, REFUSED, SUCCESS), answers);
    }

    @Test
    public void initKeyConfiguresUMengAndOnlyThePlatformsWhoseKeysArePresent() {
        share.debugLog();
        // Clearing after debugLog leaves only the logs the initKey calls write.
        ShadowLog.clear();
        share.initKey("{\"QQID\":\"qq-0\"}");
        // Keys without UMKey write nothing under the UMConfigure tag.
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        share.initKey("{\"UMKey\":\"um-key\",\"WeiXinKey\":\"wx-secret-2\",\"QQID\":\"qq-1\",\"QQKey\":\"qq-key\","
                + "\"SINAID\":\"sina-1\",\"SINAKey\":\"sina-key\",\"SINAUrl\":\"https://example.com/cb\"}");
        // a second call with partial QQ and Sina keys leaves those platforms as they were
        share.initKey("{\"QQID\":\"qq-2\",\"SINAID\":\"sina-2\",\"SINAKey\":\"sina-key-2\"}");

        assertTrue(UMConfigure.isDebugLog());
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        PlatformConfig.Platform weChat = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN);
        // The second call gave WeiXinKey without WeiXinID, which leaves WeChat's appId as the
        // empty string; the file provider authority stays set.
        assertEquals(Arrays.asList("", "com.jzzy.zlife.user.fileprovider"), Arrays.asList(weChat.appId, weChat.fileProvider));
        // QQ is read back through QZONE; the second call's QQID and QQKey set qq-1, and the third
        // call's QQID alone does not replace it.
        assertEquals("qq-1", PlatformConfig.getPlatform(SHARE_MEDIA.QZONE).appId);
        // The third call has no SINAUrl, so Sina keeps sina-1 from the second call.
        assertEquals("sina-1", PlatformConfig.getPlatform(SHARE_MEDIA.SINA).appId);
    }
}
