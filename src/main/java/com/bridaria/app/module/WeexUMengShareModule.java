/*
 * Exposes Umeng social sharing to Weex JavaScript. initKey sets up the Umeng SDK and the WeChat,
 * QQ and Sina platform keys, and the share entry points build a ShareAction from the string JS
 * supplies. Text shares go straight to shareUMText. Image, web and mini program shares first
 * request storage permission in requirePermission, and PermissionResultListener calls shareUMImg,
 * shareUMWeb or shareUMWXMinApp once it is granted. Each share either targets one platform or, for
 * popup variants, opens a chooser limited to a comma-separated list, and every outcome reaches JS
 * through setCallback.
 */
package com.bridaria.app.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.Permission;
import tech.madp.core.utils.MADPLogger;

/**
 * 友盟分享
 */

public class WeexUMengShareModule extends WXModule {

    private final String TAG = "WXUMengShareModule::";
    /**
     * Type codes 1 to 8 are also hard-coded in PermissionResultListener.onSucceed, so changing a
     * value here needs the same change in that switch.
     */
    private final int _Text = 1;//普通文本分享，自定义
    private final int _Img = 2;//普通图片分享，自定义
    private final int _Web = 3;//普通链接分享，自定义
    private final int _TextShow = 4;//普通文本分享，弹窗
    private final int _ImgShow = 5;//普通图片分享，弹窗
    private final int _WebShow = 6;//普通链接分享，弹窗
    private final int _WXMinApp = 7;//微信小程序分享
    private final int _WXMinAppShow = 8;//微信小程序分享,弹窗

    //设置分享文本或链接
    private UMWeb config(String jsonObject){
        // Starting from an empty object means malformed JSON still produces a UMWeb, with every
        // field an empty string because optString returns "" for missing keys.
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //标题
        String title = params.optString("title");
        //描述
        String content = params.optString("content");
        //链接
        String url = params.optString("url");
        //缩略图 base64
        String img64 = params.optString("img64");

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述

        // The thumbnail is optional. A PNG data URL prefix is stripped because stringtoBitmap
        // decodes raw base64 only. Any exception while building it is logged, and the link is
        // shared without a thumbnail.
        if(!TextUtils.isEmpty(img64)){
            try {
                UMImage thumb =  new UMImage(mWXSDKInstance.getContext(), stringtoBitmap(
                        img64.replace("data:image/png;base64,", "")));
                web.setThumb(thumb);
            }catch (Exception e){
                MADPLogger.d(TAG+"::config::设置分享缩略图失败");
            }
        }

        return web;
    }

    //分享授权
    private void requirePermission(int type, String jsonObject, String shareMedia, JSCallback callback){
        // The action name only labels log lines and is handed to the listeners for their own logs.
        // Any code without a case falls to the generic label.
        String actionName = "";

        switch (type){
            case _Img:
                actionName = "分享图片";
                break;
            case _Web:
                actionName = "分享链接";
                break;
            case _ImgShow:
                actionName = "分享图片弹窗";
                break;
            case _WebShow:
                actionName = "分享链接弹窗";
                break;
            case _WXMinApp:
                actionName = "分享微信小程序";
                break;
            case _WXMinAppShow:
                actionName = "分享微信小程序弹窗";
                break;
            default:
                actionName = "分享";
                break;
        }

        MADPLogger.d("WXMegviiFaceModule::start::"+actionName+"::开始检查权限");
        // The request is asynchronous, so this method returns before any share or callback
        // happens. The share itself runs later in PermissionResultListener.onSucceed, and a
        // refusal is answered by that listener or by the rationale cancel handler. Every share
        // type uses the same request code.
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(10081)
                .permission(Permission.STORAGE)
                .callback(new PermissionResultListener(this, actionName, type, jsonObject, shareMedia, callback))
                .rationale(new RationaleListenerImpl(this, actionName, callback))
                .start();
    }

    /**
     * Sends one result object to JS as a JSON string. status holds the result; the message goes
     * under msg only when the result is exactly "success", and under errMsg otherwise. For
     * example, ("fail", "分享取消") yields status fail with errMsg 分享取消. A null callback is skipped
     * silently.
     */
    final void setCallback(JSCallback callback, String result, String msg){
        if (callback!=null){
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            try {
                jsonObject.put("status", result);
                if ("success".equals(result)){
                    jsonObject.put("msg", msg);
                }else{
                    jsonObject.put("errMsg", msg);
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            callback.invoke(jsonObject.toJSONString());
        }
    }

    //设置分享微信小程序
    private UMMin umMinConfig(String jsonObject){
        // Uses the same empty-object fallback as config. Unlike config, the thumbnail base64 is
        // decoded as given, so a data URL prefix is not stripped here.
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //标题
        String title = params.optString("title");
        //描述
        String content = params.optString("content");
        //链接
        String url = params.optString("url");
        //缩略图 base64
        String img64 = params.optString("img64");
        //小程序路径
        String path = params.optString("path");
        //原始id
        String id = params.optString("id");


        UMMin min = new UMMin(url);

        if(!TextUtils.isEmpty(img64)){
            try {
                UMImage thumb =  new UMImage(mWXSDKInstance.getContext() ,stringtoBitmap(img64));
                min.setThumb(thumb);//缩略图
            }catch (Exception e){
                MADPLogger.d(TAG+"::config::设置分享缩略图失败");
            }
        }


        min.setTitle(title);//标题
        min.setDescription(content);//描述

        // path and id come from the JSON keys path and id; missing keys become empty strings.
        min.setPath(path);//小程序路径
        min.setUserName(id);//原始id

        return min;
    }

    @JSMethod
    public void debugLog(){
        UMConfigure.setLogEnabled(true);
    }

    @JSMethod
    public void initKey(String initJsonObject){
        // Delegates to the two-argument overload with null as its first argument.
        initKey(null,initJsonObject);
    }

    //分享结果需要转交给友盟处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and intent are forwarded unchanged, after the base
        // WXModule handling has run.
        UMShareAPI.get(mWXSDKInstance.getContext()).onActivityResult(requestCode, resultCode, data);

    }

    @JSMethod
    public void shareImg(String jsonObject,String shareMedia,JSCallback callback){
        // Image sharing waits on storage permission; the share starts only after it is granted.
        requirePermission(_Img,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void shareImgShow(String jsonObject,String shareMedia,JSCallback callback){
        requirePermission(_ImgShow,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void shareText(String jsonObject,String shareMedia,JSCallback callback){
        // Text shares skip the permission request and start immediately.
        shareUMText(_Text,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void shareTextShow(String jsonObject,String shareMedia,JSCallback callback){
        shareUMText(_TextShow,jsonObject,shareMedia,callback);
    }

    /**
     * Here jsonObject is the base64 image data, not JSON. It is decoded twice, once for the image
     * and once for its thumbnail. When decoding fails, stringtoBitmap returns null to both.
     */
    public void shareUMImg(int _type,String jsonObject, String shareMedia, final JSCallback callback){
        MADPLogger.d(TAG+"shareUMImg::share_media="+shareMedia+"::img64="+jsonObject);

        UMImage image = new UMImage(mWXSDKInstance.getContext(), stringtoBitmap(jsonObject));
        UMImage thumb =  new UMImage(mWXSDKInstance.getContext(), stringtoBitmap(jsonObject));
        image.setThumb(thumb);

        // The Weex instance context must be an Activity, or this cast throws ClassCastException.
        ShareAction shareAction = new ShareAction((Activity) mWXSDKInstance.getContext()).withMedia(image);
        // Each outcome answers JS once: onResult as success, onError and onCancel as fail, while
        // onStart only logs.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享成功");
                setCallback(callback, "success","分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MADPLogger.d("WXUMengShareMoudle::"+throwable.getMessage());
                setCallback(callback, "fail","分享失败("+throwable.getMessage()+")");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享取消");
                setCallback(callback, "fail","分享取消");
            }
        });

        // In the popup variant, shareMedia is split on commas. For example, "WEIXIN,QQ" gives two
        // names, each converted to a SHARE_MEDIA, and open() shows a chooser offering only those
        // platforms. shareMedia must be non-null here for split to work. Otherwise the whole
        // string names a single platform and share() sends to it directly.
        if (_type == _ImgShow){
            String[] array=shareMedia.split(",");
            SHARE_MEDIA[] share_arr = new SHARE_MEDIA[array.length];
            for (int i=0; i<array.length; ++i){
                share_arr[i] = SHARE_MEDIA.convertToEmun(array[i]);
            }
            shareAction.setDisplayList(share_arr);
            shareAction.open();
        }else {
            shareAction.setPlatform(SHARE_MEDIA.convertToEmun(shareMedia)).share(); //单独平台的分享
        }

    }

    /**
     * jsonObject is used unchanged as the plain text body of the share.
     */
    public void shareUMText(int _type,String jsonObject, String shareMedia, final JSCallback callback){
        MADPLogger.d(TAG+"shareUMText::share_media="+shareMedia+"::shareContent="+jsonObject);

        ShareAction shareAction = new ShareAction((Activity) mWXSDKInstance.getContext())
                .withText(jsonObject)
                .setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    MADPLogger.d(TAG+"::"+"分享开始");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    MADPLogger.d(TAG+"::"+"分享成功");
                    setCallback(callback, "success","分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    MADPLogger.d("WXUMengShareMoudle::"+throwable.getMessage());
                    setCallback(callback, "fail","分享失败:" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    MADPLogger.d(TAG+"::"+"分享取消");
                    setCallback(callback, "fail","分享取消");
                }
            });

        // Popup and direct platform handling follow the same rules as in shareUMImg.
        if (_type == _TextShow){
            String[] array=shareMedia.split(",");
            SHARE_MEDIA[] share_arr = new SHARE_MEDIA[array.length];
            for (int i=0; i<array.length; ++i){
                share_arr[i] = SHARE_MEDIA.convertToEmun(array[i]);
            }
            shareAction.setDisplayList(share_arr);
            shareAction.open();
        }else {
            shareAction.setPlatform(SHARE_MEDIA.convertToEmun(shareMedia)).share(); //单独平台的分享
        }

    }

    /**
     * The UMMin payload is built by umMinConfig from the JSON text.
     */
    public void shareUMWXMinApp(int _type, String jsonObject, String shareMedia, final JSCallback callback){
        MADPLogger.d(TAG+"shareUMWXMinApp::share_media="+shareMedia+"::jsonObject="+jsonObject);
        ShareAction shareAction = new ShareAction((Activity) mWXSDKInstance.getContext())
                .withMedia(umMinConfig(jsonObject));
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享成功");
                setCallback(callback, "success","分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MADPLogger.d("WXUMengShareMoudle::"+throwable.getMessage());
                // An error message containing "2008" is replaced by a prompt to install the WeChat
                // client; any other message is passed through in parentheses.
                if (throwable.getMessage().contains("2008")){
                    setCallback(callback, "fail","分享失败(请先安装微信客户端)");
                }else {
                    setCallback(callback, "fail","分享失败("+throwable.getMessage()+")");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享取消");
                setCallback(callback, "fail","分享取消");
            }
        });

        if (_type == _WXMinAppShow){
            String[] array=shareMedia.split(",");
            SHARE_MEDIA[] share_arr = new SHARE_MEDIA[array.length];
            for (int i=0; i<array.length; ++i){
                share_arr[i] = SHARE_MEDIA.convertToEmun(array[i]);
            }
            shareAction.setDisplayList(share_arr);
            shareAction.open();
        }else {
            shareAction.setPlatform(SHARE_MEDIA.convertToEmun(shareMedia)).share(); //单独平台的分享
        }

    }

    /**
     * The UMWeb payload, including its optional thumbnail, is built by config from the JSON text.
     */
    public void shareUMWeb(int _type,String jsonObject, String shareMedia, final JSCallback callback){
        MADPLogger.d(TAG+"shareUMWeb::share_media="+shareMedia+"::jsonObject="+jsonObject);
        ShareAction shareAction = new ShareAction((Activity) mWXSDKInstance.getContext())
                .withMedia(config(jsonObject));
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享成功");
                setCallback(callback, "success","分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MADPLogger.d("WXUMengShareMoudle::"+throwable.getMessage());
                setCallback(callback, "fail","分享失败:"+throwable.getMessage());
            }



            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MADPLogger.d(TAG+"::"+"分享取消");
                setCallback(callback, "fail","分享取消");
            }
        });

        // Same comma-split chooser or single-platform share as in shareUMImg.
        if (_type == _WebShow){
            String[] array=shareMedia.split(",");
            SHARE_MEDIA[] share_arr = new SHARE_MEDIA[array.length];
            for (int i=0; i<array.length; ++i){
                share_arr[i] = SHARE_MEDIA.convertToEmun(array[i]);
            }
            shareAction.setDisplayList(share_arr);
            shareAction.open();
        }else {
            shareAction.setPlatform(SHARE_MEDIA.convertToEmun(shareMedia)).share(); //单独平台的分享
        }

    }

    /**
     * base64 字符串转 Bitmap，解码失败时返回 null
     */
    public Bitmap stringtoBitmap(String bitmapStr) {
        // Gets null from two paths: invalid base64, for example text still carrying a data URL
        // prefix, makes Base64.decode throw, and that exception is swallowed; valid base64 that is
        // not an image makes BitmapFactory return null.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(bitmapStr, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
        }
        return bitmap;
    }

    @JSMethod
    public void shareWXMinApp(String jsonObject,String shareMedia, final JSCallback callback){
        // Mini program shares also wait on storage permission before sharing.
        requirePermission(_WXMinApp,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void shareWXMinAppShow(String jsonObject,String shareMedia, final JSCallback callback){
        requirePermission(_WXMinAppShow,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void shareWeb(String jsonObject,String shareMedia, final JSCallback callback){
        requirePermission(_Web,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void shareWebShow(String jsonObject,String shareMedia, final JSCallback callback){
        requirePermission(_WebShow,jsonObject,shareMedia,callback);
    }

    @JSMethod
    public void initKey(String prikey,String initJsonObject){
        try {
            MADPLogger.d(TAG+"initKey");
                    // Parsing failure throws JSONException and configures nothing. Each platform
                    // is set only when its keys are present and not JSON null. WeChat needs either
                    // its ID or its key, and a missing one becomes an empty string. QQ needs both
                    // of its keys. Sina needs ID, key and redirect URL all present.
                    JSONObject obj = new JSONObject(initJsonObject);
            if (!obj.isNull("UMKey")){
                // Initialises Umeng with the channel "umeng", the phone device type and an empty
                // push secret.
                UMConfigure.init(mWXSDKInstance.getContext(), obj.optString("UMKey"), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                MADPLogger.d(TAG+"设置友盟key");
            }
            if (!obj.isNull("WeiXinID") || !obj.isNull("WeiXinKey")){//想传哪个传哪个
                PlatformConfig.setWeixin(obj.optString("WeiXinID"), obj.optString("WeiXinKey"));
                // The file provider authority is the app package name plus ".fileprovider", so the
                // manifest must declare a FileProvider with that authority.
                PlatformConfig.setWXFileProvider(mWXSDKInstance.getContext().getPackageName()+".fileprovider");
                MADPLogger.d(TAG+"设置微信key");
            }
            if (!obj.isNull("QQID") && !obj.isNull("QQKey")){
                PlatformConfig.setQQZone(obj.optString("QQID"), obj.optString("QQKey"));
                PlatformConfig.setQQFileProvider(mWXSDKInstance.getContext().getPackageName()+".fileprovider");
                MADPLogger.d(TAG+"设置qqkey");
            }
            if (!obj.isNull("SINAID") && !obj.isNull("SINAKey") && !obj.isNull("SINAUrl")){
                PlatformConfig.setSinaWeibo(obj.optString("SINAID"), obj.optString("SINAKey"), obj.optString("SINAUrl"));
                PlatformConfig.setSinaFileProvider(mWXSDKInstance.getContext().getPackageName()+".fileprovider");
                MADPLogger.d(TAG+"设置新浪key");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





}
