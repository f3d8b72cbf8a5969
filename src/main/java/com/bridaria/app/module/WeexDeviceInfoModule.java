/*
 * Weex module that answers JavaScript calls about the device and the app: cache size and clearing,
 * location service state, app and OS versions, brand, model, screen size, connection type, a
 * permission-gated IMEI read, and launching another installed app by package and class. Each
 * method reads the Weex instance's context, asks CacheUtils, DeviceUtils, PackageManager or the
 * permission library, and answers once through the JSCallback. No state is kept between calls.
 * Most methods answer at once, but getIMEI answers later, from whichever permission listener or
 * dialog button ends its flow. openThirdApp answers with a JSON string carrying errCode and
 * errMsg.
 */
package com.bridaria.app.module;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.utils.CacheUtils;
import com.bridaria.app.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import tech.madp.core.permission.AlertDialog;
import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;
import tech.madp.core.utils.MADPLogger;

public class WeexDeviceInfoModule extends WXModule {

    /**
     * 获取缓存大小
     *
     * @param jsCallback
     */
    @JSMethod
    public void getCacheSize(JSCallback jsCallback) {
        // Starts as an empty string so that a failed lookup still sends an answer, "", instead of
        // skipping the callback.
        String size = "";
        try {
            size = CacheUtils.getTotalCacheSize(mWXSDKInstance.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null callback the size is still computed and then dropped.
        if (jsCallback != null) {
            MADPLogger.d("WXDeviceInfoModule::getCacheSize::获取缓存大小为:" + size);
            jsCallback.invoke(size);
        }
    }

    /**
     * 清除缓存
     *
     * @param jsCallback
     */
    @JSMethod
    public void clearCache(JSCallback jsCallback) {
        // The cache is cleared whether or not a callback was given. The boolean result is turned
        // into the text "success" or "fail" for JavaScript.
        boolean flag = CacheUtils.clearAllCache(mWXSDKInstance.getContext());
        if (jsCallback != null) {
            MADPLogger.d("WXDeviceInfoModule::clearCache::是否清楚缓存:" + flag);
            if (flag) {
                jsCallback.invoke("success");
            } else {
                jsCallback.invoke("fail");
            }
        }
    }

    /**
     * 检测定位服务是否开启
     *
     * @param jsCallback
     */
    @JSMethod
    public void checkLocationService(JSCallback jsCallback) {
        boolean flag = DeviceUtils.isLocationServiceEnabled(mWXSDKInstance.getContext());
        MADPLogger.d("WXDeviceInfoModule::checkLocationService::定位服务是否开启：" + flag);
        if (jsCallback != null) {
            // Passes the raw boolean, unlike isFullScreen, which answers with the text "true" or
            // "false".
            jsCallback.invoke(flag);
        }
    }

    /**
     * 跳转定位设置
     */
    @JSMethod()
    public void gotoLocServiceSetting() {
        // Fire and forget: there is no callback, so JavaScript learns nothing about whether the
        // settings screen opened.
        DeviceUtils.gotoLocServiceSetting(mWXSDKInstance.getContext());
    }

    /**
     * 获取客户端版本号
     *
     * @param jsCallback
     */
    @JSMethod
    public void getClientVersion(JSCallback jsCallback) {
        if (jsCallback != null) {
            MADPLogger.d("WXDeviceInfoModule::getClientVersion::获取app版本");
            jsCallback.invoke(DeviceUtils.getAppVersion(mWXSDKInstance.getContext()));
        }
    }

    /**
     * 获取设备类型
     *
     * @param jsCallback
     */
    @JSMethod
    public void getDeviceType(JSCallback jsCallback) {
        if (jsCallback != null) {
            MADPLogger.d("WXDeviceInfoModule::getDeviceType::获取设备类型");
            jsCallback.invoke(DeviceUtils.getDeviceType());
        }
    }

    /**
     * 获取设备厂商信息
     *
     * @param jsCallback
     */
    @JSMethod
    public void getBrand(JSCallback jsCallback) {
        String brand = DeviceUtils.getBrand();
        if (jsCallback != null) {
            MADPLogger.d("WXDeviceInfoModule::getBrand::获取厂商信息");
            jsCallback.invoke(brand);
        }
    }

    /**
     * 获取设备型号
     *
     * @param jsCallback
     */
    @JSMethod
    public void getModel(JSCallback jsCallback) {
        String model = DeviceUtils.getModel();
        if (jsCallback != null) {
            MADPLogger.d("WXDeviceInfoModule::getModel::获取设备型号");
            jsCallback.invoke(model);
        }
    }

    /**
     * 获取IMEI
     *
     * @param jsCallback
     */
    @JSMethod
    public void getIMEI(JSCallback jsCallback) {
        // The IMEI is read only after READ_PHONE_STATE is granted. The answer therefore comes
        // later, from one of the listeners below.
        MADPLogger.d("WXDeviceInfoModule::start::人脸识别::开始检查权限");
        // The request code 10081 comes back as requestCode in the listener methods. start() must
        // stay last in the chain, after the callback and rationale listeners are set.
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(10081)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        MADPLogger.d("WXDeviceInfoModule::getMAC::获取IMEI::获得权限");
                        // Runs only on the granted path, so the read happens only once the
                        // permission is held.
                        String IMEI = DeviceUtils.getIMEI(mWXSDKInstance.getContext());
                        MADPLogger.d("WXDeviceInfoModule::getMAC::获取IMEI::" + IMEI);
                        if (jsCallback != null) {
                            jsCallback.invoke(IMEI);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            // Used when the user has denied the permission for good. The dialog is
                            // not cancelable, so it closes only through one of its two buttons,
                            // and both answer "".
                            AlertDialog.newBuilder(mWXSDKInstance.getContext())
                                    .setCancelable(false)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (jsCallback != null) {
                                                MADPLogger.d("WXDeviceInfoModule::onActivityResult::权限过程中用户点击了拒绝");
                                                jsCallback.invoke("");
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (jsCallback != null) {
                                                MADPLogger.d("WXDeviceInfoModule::onActivityResult::权限过程中用户点击了拒绝");
                                                jsCallback.invoke("");
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            if (jsCallback != null) {
                                MADPLogger.d("WXDeviceInfoModule::onActivityResult::权限过程中用户点击了拒绝");
                                jsCallback.invoke("");
                            }
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (jsCallback != null) {
                                    MADPLogger.d("WXDeviceInfoModule::onActivityResult::权限过程中用户点击了拒绝");
                                    jsCallback.invoke("");
                                }
                                rationale.cancel();
                            }
                        }).show();
                    }
                }).start();


    }

    /**
     * 获取屏幕尺寸
     *
     * @param jsCallback
     */
    @JSMethod
    public void getScreenSize(JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(DeviceUtils.getScreenSize(mWXSDKInstance.getContext()));
        }
    }

    /**
     * 判断当前手机是否为全面屏
     *
     * @param jsCallback
     */
    @JSMethod
    public void isFullScreen(JSCallback jsCallback) {
        if (DeviceUtils.isFullScreen(mWXSDKInstance.getContext())) {
            // Answers with the text "true" or "false" rather than a boolean.
            jsCallback.invoke("true");
        } else {
            jsCallback.invoke("false");
        }
    }


    /**
     * 获取设备连接类型
     *
     * @param jsCallback
     */
    @JSMethod
    public void getCommType(JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(DeviceUtils.getCommType(mWXSDKInstance.getContext()));
        }
    }

    /**
     * 获取android系统版本
     *
     * @param jsCallback
     */
    @JSMethod
    public void getDeviceVersion(JSCallback jsCallback) {
        if (jsCallback != null) {
            jsCallback.invoke(DeviceUtils.getDeviceVersion());
        }
    }


    /**
     * 检测当前设备是否安装了包名为packageNmae的app
     *
     * @return
     */
    private boolean checkInstallThirdApp(Context context, String PackageName) {

        PackageManager pm = context.getPackageManager();
        // Flag 0 asks only for basic PackageInfo. All package names are copied into a list and
        // then searched, and a null result counts as no apps installed, so the method returns
        // false.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        // An exact, case-sensitive match through String.equals, so a package name with a different
        // case counts as not installed.
        if (packageNames.contains(PackageName)) return true;
        else return false;
    }

    /**
     * 通过包名和类名启动第三方app
     *
     * @param packageNmae
     * @param mainClassPath
     * @param jsCallback
     */
    @JSMethod
    public void openThirdApp(String packageNmae, String mainClassPath, JSCallback jsCallback) {
        MADPLogger.d("packageNmae = [" + packageNmae + "], mainClassPath = [" + mainClassPath + "], jsCallback = [" + jsCallback + "]");
        JSONObject jsonObject = new JSONObject();

        // A null or empty argument fails here before any package lookup. For example, a call with
        // mainClassPath "" answers {"errCode":"001","errMsg":"…"} and returns.
        if (TextUtils.isEmpty(packageNmae) || TextUtils.isEmpty(mainClassPath)) {
            jsonObject.put("errCode", "001");
            jsonObject.put("errMsg", "参数错误,请检测方法参数是否正确:packageNmae = [" + packageNmae + "], mainClassPath = [" + mainClassPath + "]");
            if (jsCallback != null) {
                jsCallback.invoke(jsonObject.toJSONString());
                MADPLogger.d(jsonObject.toJSONString());
            }
            return;
        }
        // "002" means the package is not installed. It is checked before an intent is built, so
        // that case is told apart from a bad class name, which becomes "001" below.
        if (!checkInstallThirdApp(mWXSDKInstance.getContext(), packageNmae)) {
            jsonObject.put("errCode", "002");
            jsonObject.put("errMsg", "当前设备未安装该应用");
            if (jsCallback != null) {
                jsCallback.invoke(jsonObject.toJSONString());
                MADPLogger.d(jsonObject.toJSONString());
            }
            return;
        }
        // An explicit MAIN/LAUNCHER intent aimed at one named component, so the class must be an
        // activity that the target app exports.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Android needs NEW_TASK to start an activity from a context that is not an Activity.
        // Without it, startActivity from such a context throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName cn = new ComponentName(packageNmae, mainClassPath);
        intent.setComponent(cn);
        try {
            mWXSDKInstance.getContext().startActivity(intent);
            // "000" is set only once startActivity has returned without throwing.
            jsonObject.put("errCode", "000");
            jsonObject.put("errMsg", "成功");
        } catch (ActivityNotFoundException | SecurityException e) {
            // The class does not exist in that app or is not open to others: a wrong argument.
            jsonObject.put("errCode", "001");
            jsonObject.put("errMsg", "参数错误,请检测方法参数是否正确:packageNmae = [" + packageNmae + "], mainClassPath = [" + mainClassPath + "]");
        }
        // A single answer covers both the success and the caught-failure outcome.
        if (jsCallback != null) {
            jsCallback.invoke(jsonObject.toJSONString());
            MADPLogger.d(jsonObject.toJSONString());
        }
    }
}
