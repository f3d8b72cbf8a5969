/*
 * Checks that launchMiniProgram reaches WeChat through the WeChat open SDK. The test installs a
 * com.tencent.mm package signed with the signature the SDK itself expects and registers a
 * recording provider under the SDK's provider authority. It then calls the module and inspects
 * both the query the SDK made and the receivers registered on the application. The provider's
 * static fields carry that query back to the test.
 */
package com.bridaria.app.module;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.bridaria.app.APPMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini-program launch reaches WeChat through the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class WeexMiniProgramModuleTest {

    /** WeChat's side of the SDK channel: records what the launch asks for. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static so the test can read them without a handle on the provider instance Robolectric
         * creates. Nothing resets them between tests.
         */
        static Uri uri;
        static String[] args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            WeChatProvider.uri = uri;
            args = selectionArgs;
            // A null cursor is enough, since the test only checks what was asked.
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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

    @Test
    public void launchesTheReleaseBuildWithUserNamePathAndData() throws Exception {
        APPMainActivity main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        // WeChat installed, signed as the SDK expects, and answering on its provider
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(main.getPackageManager()).installPackage(weChat);
        // The authority must be the one the SDK queries, or the launch never reaches this
        // provider.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");

        WeexMiniProgramModule module = (WeexMiniProgramModule) main.getWXSDKInstance().getModule("miniProgram");
        module.launchMiniProgram("gh_0123456789ab", "pages/index?id=7", "{\"from\":\"app\"}");

        assertEquals("/launchWXMiniprogram", WeChatProvider.uri.getPath());
        // The first five selection arguments are the app id the module uses, the user name, the
        // path, the mini-program type ("0", the SDK's release type) and the extra data string.
        assertEquals(Arrays.asList("YOUR_WECHAT_APP_ID", "gh_0123456789ab", "pages/index?id=7", "0", "{\"from\":\"app\"}"),
                Arrays.asList(WeChatProvider.args).subList(0, 5));
        boolean refreshHeard = false;
        // The launch also leaves a receiver for WeChat's refresh action registered on the
        // application. Any registered filter that has that action sets the flag.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            refreshHeard |= filter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        }
        assertTrue(refreshHeard);
    }
}
