/*
 * Password prompt built on a secure keyboard input control, shown at the bottom of a dimmed
 * screen. The views are set up in the constructor; onCreate sizes the window from the keyboard.
 * Filling every digit submits the raw value through the callback and dismisses the dialog. Closing
 * it any other way goes through cancel and reports onCancel. Showing also opens the secure
 * keyboard, and every dismiss hides it.
 */
package com.bridaria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bangcle.safekb.api.InputListener;
import com.bangcle.safekb.api.PwdEditText;
import com.jzzy.zlife.user.R;
import com.bridaria.app.callback.KeyboardCallback;

/**
 * 支持强安全强大密码控件的密码输入弹窗
 */
public class TradeKeyboardDialog extends Dialog {

    private KeyboardCallback callback;
    private PwdEditText pwdEditText;
    private TextView messageView;

    public TradeKeyboardDialog(Context context, KeyboardCallback callback) {
        super(context, android.R.style.Theme_Panel);
        super.setCanceledOnTouchOutside(true);
        this.callback = callback;

        // Content is set in the constructor, so the field lookups below and onCreate's
        // getKeyboardSize call find their views.
        setContentView(R.layout.dialog_trade_keyboard_v2);

        pwdEditText = (PwdEditText) findViewById(R.id.txtPwd1);
        messageView = (TextView) findViewById(R.id.tv_msg);

        pwdEditText.setInputListener(new InputListener() {
            @Override
            public void onInputChanged(CharSequence value, CharSequence previousValue,
                                       int length, int maxLength) {
                // 输入位数已满时自动提交
                if (length == maxLength) {
                    submitPassword();
                }
            }
        });

        findViewById(R.id.trade_dialog_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, not dismiss, so the cancel listener below fires; cancel then dismisses,
                // which also hides the keyboard.
                cancel();
            }
        });
        // Closing without a submission (the hide button, an outside tap, Back) is a cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
    }

    public void submitPassword() {
        if (callback != null) {
            // The raw value goes to the callback before dismiss. Because this path uses dismiss
            // rather than cancel, onCancel is not called after a submission.
            callback.onSubmit(pwdEditText.getRawValue());
        }
        dismiss();
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden on every dismissal path, including submit and cancel.
        super.dismiss();
        pwdEditText.hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sz[0] is used as the window width and sz[1] as bottom padding on the top view, so the
        // content sits above the keyboard's height.
        int sz[] = pwdEditText.getKeyboardSize();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        android.view.WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.6f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = sz[0];
        getWindow().setAttributes(params);
        View v = findViewById(R.id.topView);
        v.setPadding(0, 0, 0, sz[1]);
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is opened only after the dialog window is shown.
        this.pwdEditText.showKeyboard(true);
    }


}
