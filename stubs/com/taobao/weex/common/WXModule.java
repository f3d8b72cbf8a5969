/* Stand-in for the Weex SDK: base of a module; the instance sets mWXSDKInstance on creation. */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    protected WXComponent findComponent(String ref) {
        return mWXSDKInstance == null ? null : mWXSDKInstance.getComponent(ref);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityCreate() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }
}
