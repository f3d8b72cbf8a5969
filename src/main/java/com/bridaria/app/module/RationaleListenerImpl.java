/*
 * Called by the permission library during requirePermission when it wants a rationale shown. It
 * opens the library's rationale dialog and adds a cancel button backed by
 * RationaleCancelClickListener, which fails the share and cancels the request.
 */
package com.bridaria.app.module;

import com.taobao.weex.bridge.JSCallback;

import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;

class RationaleListenerImpl implements RationaleListener {
    final WeexUMengShareModule module;
    final String actionName;
    final JSCallback callback;
    RationaleListenerImpl(WeexUMengShareModule module, String actionName, JSCallback callback){
        this.module = module;
        this.actionName = actionName;
        this.callback = callback;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
        // The same Rationale is handed to the cancel handler so that it cancels this particular
        // pending request.
        AndPermission.rationaleDialog(module.mWXSDKInstance.getContext(), rationale)
                .setNegativeButton("取消", new RationaleCancelClickListener(this, rationale))
                .show();
    }
}
