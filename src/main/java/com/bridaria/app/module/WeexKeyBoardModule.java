/*
 * Weex module that shows a trade password keyboard dialog with a message. The entered password, or
 * an empty string on cancel, goes back to JavaScript.
 */
package com.bridaria.app.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.dialog.TradeKeyboardDialog;
import com.bridaria.app.callback.KeyboardCallback;
import com.bridaria.app.util.log.AppLogger;

public class WeexKeyBoardModule extends WXModule {
    /**
     * 显示密码键盘
     *
     * @param callback
     */
    @JSMethod
    public void showTradeKeyBoard(final JSCallback callback, String msg) {
        AppLogger.log("Abc", "显示密码键盘");

        // Submitting answers with the password and cancelling answers with "", so each way of
        // closing the dialog sends one answer.
        TradeKeyboardDialog dialog = new TradeKeyboardDialog(mWXSDKInstance.getContext(), new KeyboardCallback() {
            @Override
            public void onSubmit(String password) {
                callback.invoke(password);
            }

            @Override
            public void onCancel() {
                callback.invoke("");
            }
        });
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(String params) {

    }
}
