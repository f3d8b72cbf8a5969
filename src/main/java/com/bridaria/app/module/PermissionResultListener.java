/*
 * Receives the outcome of the storage permission request started by
 * WeexUMengShareModule.requirePermission, and keeps the share arguments until that outcome
 * arrives. On success it dispatches on the type code to the module's image, web or mini program
 * share. On refusal it either reports fail at once or, when the library reports a permanently
 * denied permission, shows a dialog whose two buttons both report fail. The button handlers read
 * this object's module, actionName and callback fields, so those fields must stay non-private.
 */
package com.bridaria.app.module;

import android.support.annotation.NonNull;

import com.taobao.weex.bridge.JSCallback;

import java.util.List;

import tech.madp.core.permission.AlertDialog;
import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.utils.MADPLogger;

class PermissionResultListener implements PermissionListener{
    final WeexUMengShareModule module;
    final String actionName;
    /**
     * The raw string passed from JS. For image shares it is the base64 image data itself; for web
     * and mini program shares it is JSON object text.
     */
    final String content;
    final String shareMedia;
    final JSCallback callback;
    final int type;

    PermissionResultListener(WeexUMengShareModule module, String actionName,
                             int type, String jsonObject, String shareMedia,
                             JSCallback callback){
        this.module = module;
        this.actionName = actionName;
        this.type = type;
        this.content = jsonObject;
        this.shareMedia = shareMedia;
        this.callback = callback;
    }

    /**
     * For a permanently denied permission, the dialog cannot be dismissed without pressing a
     * button, and the method returns right after show(). The JS callback is then answered only
     * from a button handler. Any other refusal is answered immediately below.
     */
    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(module.mWXSDKInstance.getContext(), deniedPermissions)) {
            // 用自定义的提示语。
            AlertDialog.newBuilder(module.mWXSDKInstance.getContext())
                    .setCancelable(false)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                    .setPositiveButton("确定", new PermissionConfirmClickListener(this))
                    .setNegativeButton("取消", new PermissionCancelClickListener(this))
                    .show();
            // Dialog创建出来后会过往下走，而不是阻塞，所以这里直接return。
            return;
        }

        MADPLogger.d("WXContactsModule::"+actionName+"::权限过程中用户点击了拒绝");
        module.setCallback(callback, "fail","申请权限被拒绝");
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
        //"权限申请成功"
        MADPLogger.d("WXMegviiFaceModule::start::"+actionName+"::权限申请成功");
        // Type 2 and type 5 go to shareUMImg, 3 and 6 to shareUMWeb, and 7 and 8 to
        // shareUMWXMinApp. The type is passed on so that each share method can tell the
        // direct-platform variant from the popup one.
        switch (type){
            case 1://普通文本分享，自定义

                break;
            case 2://普通图片分享，自定义
                module.shareUMImg(type,content, shareMedia, callback);
                break;
            case 3://普通链接分享，自定义
                module.shareUMWeb(type,content, shareMedia,callback);
                break;
            case 4://普通文本分享，弹窗

                break;
            case 5://普通图片分享，弹窗
                module.shareUMImg(type,content, shareMedia,callback);
                break;
            case 6://普通链接分享，弹窗
                module.shareUMWeb(type,content, shareMedia,callback);
                break;

            case 7://微信小程序分享
                module.shareUMWXMinApp(type,content, shareMedia,callback);
                break;
            case 8://微信小程序分享,弹窗
                module.shareUMWXMinApp(type,content, shareMedia,callback);
                break;
        }
    }
}
