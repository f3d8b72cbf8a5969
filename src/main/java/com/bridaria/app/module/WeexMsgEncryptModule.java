/*
 * Exposes two script methods that pass a string through the native PEJniLib routines and hand the
 * result back through the callback. f takes the key from EncryptConstants and is used for outgoing
 * request data; d is used for responses from the server. Each call creates a new PEJniLib and logs
 * before and after the conversion.
 */
package com.bridaria.app.module;

import com.csii.njaesencryption.PEJniLib;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.util.EncryptConstants;
import com.bridaria.app.util.log.AppLogger;

public class WeexMsgEncryptModule extends WXModule {

    //给后台的发送请求的数据加密
    @JSMethod
    public void getRequstEncryptContentWithText(String text,JSCallback callback){
        AppLogger.log("============getRequstEncryptContentWithText==========");
        String encryptMsg = new PEJniLib().f(text, EncryptConstants.encryptKey);
        AppLogger.log("============getRequstEncryptContentWithText==========encryptMsg="+encryptMsg);
        callback.invoke(encryptMsg);
    }
    //解密后台返回的数据
    @JSMethod
    public void getResponseDecodeContentWithEncryptString(String text,JSCallback callback){

        AppLogger.log("=======getResponseDecodeContentWithEncryptString============================text="+text);
        // Unlike the request path, d is called without a key argument.
        String decodeString  = new PEJniLib().d(text);
        AppLogger.log("==============getResponseDecodeContentWithEncryptString===========");
        callback.invoke(decodeString);
    }



}
