/*
 * Before each test, opens the trade password dialog through the "keyBoard" module and keeps the
 * dialog and its PwdEditText. Tests then type into the field or tap the hide button, and check the
 * callback's answers and that both the dialog and its keyboard close. Both callback methods feed
 * one list.
 */
package com.bridaria.app.module;

import android.app.Dialog;
import android.widget.TextView;

import com.bangcle.safekb.api.PwdEditText;
import com.bridaria.app.APPMainActivity;
import com.jzzy.zlife.user.R;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The trade password dialog shown by the keyBoard module. */
@RunWith(RobolectricTestRunner.class)
public class WeexKeyBoardModuleTest {
    private final List<Object> answers = new ArrayList<>();
    private Dialog dialog;
    private PwdEditText pwd;

    @Before
    public void showDialog() {
        APPMainActivity main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        WeexKeyBoardModule module = (WeexKeyBoardModule) main.getWXSDKInstance().getModule("keyBoard");
        // The text passed after the callback is the prompt shown in tv_msg.
        module.showTradeKeyBoard(new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        }, "请输入交易密码");
        dialog = ShadowDialog.getLatestDialog();
        pwd = (PwdEditText) dialog.findViewById(R.id.txtPwd1);
    }

    @Test
    public void fullEntryReachesTheCallbackAndClosesTheDialog() {
        assertEquals("请输入交易密码", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(dialog.isShowing());
        assertTrue(pwd.mKeyboard.isShowing());
        // Five digits answer nothing and leave the dialog open. The sixth completes the entry, so
        // after the looper idles, "123456" is answered once and both the dialog and the keyboard
        // are closed.
        pwd.append("12345");
        assertTrue(answers.isEmpty());
        assertTrue(dialog.isShowing());
        pwd.append("6");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.<Object>asList("123456"), answers);
        assertFalse(dialog.isShowing());
        assertFalse(pwd.mKeyboard.isShowing());
    }

    @Test
    public void hideButtonClosesAndTellsThePageOfTheCancel() {
        pwd.append("12");
        // Hiding answers an empty string even with two digits typed, so the page can tell a cancel
        // from a finished entry.
        dialog.findViewById(R.id.trade_dialog_hide).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(pwd.mKeyboard.isShowing());
        assertEquals(Arrays.<Object>asList(""), answers);
    }
}
