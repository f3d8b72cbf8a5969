/*
 * Handles the cancel button of the permanently-denied permission dialog built in
 * PermissionResultListener.onFailed. It logs the refusal and answers the listener's JS callback
 * with a fail result through the module's setCallback.
 */
package com.bridaria.app.module;

import android.content.DialogInterface;

import tech.madp.core.utils.MADPLogger;

class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    final PermissionResultListener listener;
    PermissionCancelClickListener(PermissionResultListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //"用户拒绝授权"
        MADPLogger.d("WXUMengShareModule::"+listener.actionName+"::权限过程中用户点击了拒绝");
        listener.module.setCallback(listener.callback, "fail", "申请权限被拒绝");
    }
}
