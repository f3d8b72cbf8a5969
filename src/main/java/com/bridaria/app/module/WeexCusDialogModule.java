package com.bridaria.app.module;

import android.app.Activity;

import com.jzzy.zlife.user.R;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.dialog.CommonDialog;

public class WeexCusDialogModule extends WXModule {
    private CommonDialog mDialog;

    @JSMethod
    public void showNoNetDialog() {
        // The context must be an Activity; the cast throws ClassCastException otherwise. The
        // negative button is hidden and both buttons only dismiss. While the last one shown is
        // still showing, no other is shown.
        final CommonDialog dialog = new CommonDialog((Activity) mWXSDKInstance.getContext());
        if (mDialog != null && mDialog.isShowing())
            return;
        mDialog = dialog;
        dialog.setIconRes(R.drawable.ic_no_net).setMessage("您的网络好像不太给力").setMessage2("请稍后再试").setHideNegative(true).setPositiveText("确定").setListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        }).show();
    }
}
