/*
 * Handles the cancel button of the rationale dialog shown by RationaleListenerImpl. It reports a
 * fail result to the JS callback first, then cancels the pending permission request through the
 * Rationale it was given.
 */
package com.bridaria.app.module;

import android.content.DialogInterface;

import tech.madp.core.permission.Rationale;
import tech.madp.core.utils.MADPLogger;

class RationaleCancelClickListener implements DialogInterface.OnClickListener {
    final RationaleListenerImpl listener;
    final Rationale rationale;
    RationaleCancelClickListener(RationaleListenerImpl listener, Rationale rationale){
        this.listener = listener;
        this.rationale = rationale;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //"用户拒绝授权"
        MADPLogger.d("WXUMengShareModule::"+listener.actionName+"::权限过程中用户点击了拒绝");
        listener.module.setCallback(listener.callback, "fail","申请权限被拒绝");
        rationale.cancel();
    }
}
