/*
 * Takes several modules by registered name from the main screen's Weex instance on a 360x640 dp
 * xhdpi screen and checks each through Robolectric shadows: screen sizes, toasts, the no-network
 * dialog, password comparison and message encryption. JS replies go through one callback into a
 * list in call order.
 */
package com.bridaria.app.module;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridaria.app.APPMainActivity;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The modules the page calls by name on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeexBasicModulesTest {
    private WXSDKInstance instance;
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    @Before
    public void setUp() {
        instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
    }

    @Test
    public void screenMetricsReturnThePixelSizes() {
        WeexScreenMetricsModule metrics = (WeexScreenMetricsModule) instance.getModule("screenMetrics");
        // 360x640 dp at xhdpi's factor of 2 is 720x1280 px; width, height, real sizes and
        // available height all agree while the display has nothing extra.
        assertEquals(Arrays.asList(720, 1280, 720, 1280, 1280), Arrays.asList(metrics.getScreenWidth(),
                metrics.getScreenHeight(), metrics.getScreenRealWidth(), metrics.getScreenRealHeight(),
                metrics.getAvailableScreenHeight()));

        // Raising only the real height to 1376 changes the real height alone; height and available
        // height stay 1280, so 96 px lie outside them.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(1376);
        assertEquals(Arrays.asList(1280, 1376, 1280), Arrays.asList(metrics.getScreenHeight(),
                metrics.getScreenRealHeight(), metrics.getAvailableScreenHeight()));
    }

    @Test
    public void toastsShowTheirTexts() {
        ((WeexToastModule) instance.getModule("toast")).showToast(3000, "已复制");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        // After three seconds of main-loop time the toast reports cancelled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(toast).isCancelled());

        ((WeexMyModule) instance.getModule("myModule")).printLog("页面已加载");
        assertEquals("页面已加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetDialogShowsAndItsButtonDismissesIt() {
        ((WeexCusDialogModule) instance.getModule("cusDialog")).showNoNetDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的网络好像不太给力", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("请稍后再试", ((TextView) dialog.findViewById(R.id.tvMsg2)).getText().toString());
        // The image is shown and the negative button hidden, leaving the positive button to close
        // the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivImg).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNegtive).getVisibility());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void comparisonAnswersTrueAndFalse() {
        WeexCompareModule compare = (WeexCompareModule) instance.getModule("compare");
        // Before any save the comparison answers true, as it does again after clearPsw.
        compare.comparisonPsw(callback);
        compare.savePsw("135790");
        compare.saveConfirmpPsw("135790");
        compare.comparisonPsw(callback);
        compare.saveConfirmpPsw("135791");
        compare.comparisonPsw(callback);
        compare.clearPsw();
        compare.comparisonPsw(callback);
        // In order: nothing saved, equal entries, different entries, cleared.
        assertEquals(Arrays.asList(true, true, false, true), answers);
    }

    @Test
    public void encryptedMessageDecryptsToItself() {
        WeexMsgEncryptModule encrypt = (WeexMsgEncryptModule) instance.getModule("msgEncrypt");
        String message = "{\"account\":\"6222000011112222\",\"amount\":\"12.50\"}";
        encrypt.getRequstEncryptContentWithText(message, callback);
        String cipherText = (String) answers.get(0);
        // The cipher text must differ from the message, and decrypting it must give the exact
        // message back.
        assertNotEquals(message, cipherText);
        encrypt.getResponseDecodeContentWithEncryptString(cipherText, callback);
        assertEquals(message, answers.get(1));
    }
}
