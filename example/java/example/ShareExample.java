/*
 * Drives the share module and the mini-program module in four situations: WeChat absent, WeChat
 * installed with the signature its SDK checks, storage permission refused, and a reply coming back
 * from WeChat to WXEntryActivity. After each share that hands off to another app, handedOver reads
 * the next started activity and prints its type, text and attached stream. WeChatProvider is
 * registered under the SDK's provider authority so the launch request arrives in its query, which
 * prints the path and arguments. samplePicture supplies the base64 PNG used as the image in every
 * share.
 */
package example;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.bridaria.app.APPMainActivity;
import com.bridaria.app.module.WeexMiniProgramModule;
import com.bridaria.app.module.WeexUMengShareModule;
import com.bridaria.zlife.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Share, the WeChat mini program and WeChat's answer, played as the page and WeChat would. */
public class ShareExample {

    /** WeChat's side of its SDK channel: prints what a mini-program launch asks for. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Prints only the path and selectionArgs, and returns null, so the caller receives no
         * cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            System.out.println("[WeChat] " + uri.getPath() + " " + Arrays.toString(selectionArgs));
            return null;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The remaining operations do nothing: insert returns null, and delete and update report 0
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static void run(APPMainActivity main) {
        Application app = RuntimeEnvironment.getApplication();
        WeexUMengShareModule share = (WeexUMengShareModule) main.getWXSDKInstance().getModule("umengShare");
        // initKey receives the JSON holding the keys for each platform before any share call is
        // made.
        share.debugLog();
        share.initKey("{\"UMKey\":\"sample-umeng-key\",\"WeiXinID\":\"wx-sample-id\",\"WeiXinKey\":\"wx-sample-secret\","
                + "\"QQID\":\"qq-sample-id\",\"QQKey\":\"qq-sample-key\"}");
        String picture = samplePicture();
        // The web share carries the picture as a data URI with the data:image/png;base64, prefix,
        // while the mini-program share below carries the bare base64 text.
        String web = "{\"title\":\"智慧生活\",\"content\":\"一起来看看\",\"url\":\"https://www.example.com/zlife\","
                + "\"img64\":\"data:image/png;base64," + picture + "\"}";
        String mini = "{\"title\":\"智慧生活小程序\",\"content\":\"一起来看看\",\"url\":\"https://www.example.com/zlife\","
                + "\"img64\":\"" + picture + "\",\"path\":\"pages/index/index?from=app\",\"id\":\"gh_0123456789ab\"}";

        System.out.println("[share] WeChat not installed, storage granted");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These two calls run before installWeChat, and no handedOver follows them.
        share.shareText("你好", "WEIXIN", ExampleSupport.printing("umengShare.shareText WEIXIN"));
        share.shareWXMinApp(mini, "WEIXIN", ExampleSupport.printing("umengShare.shareWXMinApp WEIXIN"));

        System.out.println("[share] WeChat installed (signed as its SDK expects), QQ not");
        installWeChat(main);
        share.shareText("你好", "WEIXIN", ExampleSupport.printing("umengShare.shareText WEIXIN"));
        handedOver(main);
        share.shareImg(picture, "WEIXIN", ExampleSupport.printing("umengShare.shareImg WEIXIN"));
        handedOver(main);
        share.shareWeb(web, "WEIXIN", ExampleSupport.printing("umengShare.shareWeb WEIXIN"));
        handedOver(main);
        share.shareWXMinApp(mini, "WEIXIN", ExampleSupport.printing("umengShare.shareWXMinApp WEIXIN"));
        handedOver(main);

        // The Show variants open a chooser AlertDialog whose rows clickOnItem indexes from 0; row
        // 0 is the choice the printed labels call 微信 and row 1 QQ.
        share.shareTextShow("你好", "WEIXIN,QQ", ExampleSupport.printing("umengShare.shareTextShow WEIXIN,QQ, chose 微信"));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        ExampleSupport.png(panel, "share_panel");
        shadowOf(panel).clickOnItem(0);
        handedOver(main);
        // No handedOver follows the QQ choice: QQ was never installed, and the next started
        // activity is read only after WeChat choices.
        share.shareImgShow(picture, "WEIXIN,QQ", ExampleSupport.printing("umengShare.shareImgShow WEIXIN,QQ, chose QQ"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        share.shareWebShow(web, "WEIXIN,QQ", ExampleSupport.printing("umengShare.shareWebShow WEIXIN,QQ, chose 微信"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        handedOver(main);
        share.shareWXMinAppShow(mini, "WEIXIN", ExampleSupport.printing("umengShare.shareWXMinAppShow WEIXIN, chose 微信"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        handedOver(main);

        System.out.println("[share] storage refused");
        // With storage denied, the next image share is followed by reading an AlertDialog, whose
        // negative button is clicked; idle then runs what that click posted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.shareImg(picture, "WEIXIN", ExampleSupport.printing("umengShare.shareImg WEIXIN, storage refused"));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        ExampleSupport.png(refused, "share_permission_refused");
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ExampleSupport.idle();

        // WeChat answers the SDK's launch request on its provider
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        WeexMiniProgramModule miniProgram = (WeexMiniProgramModule) main.getWXSDKInstance().getModule("miniProgram");
        miniProgram.launchMiniProgram("gh_0123456789ab", "pages/index/index?from=app", "{\"user\":\"sample\"}");

        // WeChat comes back with the mini program's answer, through its own channel
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.openId = "o-sample-open-id";
        resp.extMsg = "{\"result\":\"done\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=wx-sample-id";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Robolectric records started activities instead of running them, so the intent WeChat's
        // channel produced is taken from the application here.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        System.out.println("[WeChat] starts " + fromWeChat.getComponent().getClassName());
        // setup() takes the entry activity through create, start and resume with WeChat's intent;
        // its MADP log lines are then printed with newlines flattened to spaces.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MADP")) {
            if (item.msg.startsWith("WXEntryActivity")) {
                System.out.println("[log] " + item.msg.replace('\n', ' '));
            }
        }
        System.out.println("[WeChat] answer screen finished: " + entry.isFinishing());
    }

    /** WeChat's package, with the signature the WeChat SDK checks before it sends anything. */
    private static void installWeChat(APPMainActivity main) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        try {
            // The signature is read by reflection from a private static field of the SDK class, so
            // the installed package carries exactly the value that SDK compares against; a missing
            // class or field throws IllegalStateException.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(main.getPackageManager()).installPackage(weChat);
    }

    private static void handedOver(APPMainActivity main) {
        Intent send = shadowOf(main).getNextStartedActivity();
        // Each intent read here is expected to carry EXTRA_TEXT; without it getStringExtra returns
        // null and replace throws NullPointerException. Newlines become | so each report stays on
        // one line.
        System.out.println("[WeChat] receives " + send.getType() + " text=" + send.getStringExtra(Intent.EXTRA_TEXT)
                .replace('\n', '|') + (send.hasExtra(Intent.EXTRA_STREAM) ? " picture=" + send.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
    }

    private static String samplePicture() {
        // A 64 by 64 bitmap filled with one colour is compressed to PNG, where the quality value
        // 100 is ignored as PNG is lossless, and encoded with NO_WRAP so the base64 has no line
        // breaks inside the JSON strings above.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x1a, 0xad, 0x19));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
