/*
 * Two-button confirmation dialog configured through chained setters that only store values. The
 * values reach the views once, in onCreate, which sets the layout, looks up the views, applies
 * title, messages, icon and button texts, and binds the button listeners. Setters called after the
 * dialog has been created do not refresh the views on their own. The dialog cannot be cancelled
 * with Back or an outside tap, and its buttons only notify the listener.
 */
package com.bridaria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzzy.zlife.user.R;

/**
 * 通用对话框
 */

public class CommonDialog extends Dialog {

    /**
     * Public and read at click time, so it can be replaced even after the buttons are bound.
     */
    public OnDialogButtonListener listener;

    private TextView titleView;
    private ImageView iconView;
    private TextView messageView;
    private TextView message2View;

    private Button negativeButton;
    private Button positiveButton;

    private String title;
    private String message;
    private String message2;
    private String negativeText;
    private String positiveText;
    /**
     * -1 marks "no icon"; any other value is used as a drawable resource id and makes the icon
     * visible.
     */
    private int iconRes = -1;
    private boolean hideNegative = false;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Neither button dismisses the dialog. Together with setCancelable(false), the listener is the
     * only way to close it here, and a null listener leaves it open.
     */
    private void bindListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        iconView = (ImageView) findViewById(R.id.ivImg);
        messageView = (TextView) findViewById(R.id.tvMsg);
        message2View = (TextView) findViewById(R.id.tvMsg2);

        negativeButton = (Button) findViewById(R.id.btnNegtive);
        positiveButton = (Button) findViewById(R.id.btnPositive);
    }

    /**
     * 刷新视图
     */
    private void updateViews() {
        // Title, second message and icon are hidden entirely when unset; the main message is not.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // An empty main message skips setText, so the text in the layout stays shown.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(message2)) {
            message2View.setText(message2);
            message2View.setVisibility(View.VISIBLE);
        } else {
            message2View.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            // Empty or null button text falls back to "确定" for positive and "取消" for negative.
            positiveButton.setText("确定");
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }
        if (iconRes != -1) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // Only the negative button can be hidden; the positive button is always visible.
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage2() {
        return message2;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNegativeHidden() {
        return hideNegative;
    }

    /**
     * 设置图标。
     *
     * @param iconRes 图标
     * @return 对象自身
     */
    public CommonDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * 设置显示的文本。
     *
     * @param message 消息
     * @return 对象自身
     */
    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置显示的文本。
     *
     * @param message2 消息2
     * @return 对象自身
     */
    public CommonDialog setMessage2(String message2) {
        this.message2 = message2;
        return this;
    }

    /**
     * 设置取消操作的按钮文本。
     *
     * @param negativeText 取消按钮文本
     * @return 对象自身
     */
    public CommonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /**
     * 设置事件监听器。
     *
     * @param listener 监听器
     * @return 对象自身
     */
    public CommonDialog setListener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsh_common_dialog_layout);

        // Both flags are set, so Back and taps outside do nothing and the buttons are the only
        // exits.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The order matters: the views exist only after setContentView, and updateViews and
        // bindListeners dereference them.
        findViews();
        updateViews();
        bindListeners();
    }

    /**
     * 设置执行操作的按钮文本。
     *
     * @param positiveText 执行按钮文本
     * @return 对象自身
     */
    public CommonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /**
     * 设置是否隐藏取消按钮。
     *
     * @param hide 是否隐藏取消按钮
     * @return 对象自身
     */
    public CommonDialog setHideNegative(boolean hide) {
        this.hideNegative = hide;
        return this;
    }

    /**
     * 设置标题。
     *
     * @param title 标题
     * @return 对象自身
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // Only calls the base show; onCreate and thus updateViews run on the first show.
        super.show();
    }

    public interface OnDialogButtonListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
