/*
 * Lets script pages take a photo, pick an image from the gallery (optionally cropped), or save a
 * base64 image to the device gallery. startCamera, startGallery and startGalleryWithParams ask for
 * camera and storage permission through AndPermission, then start a system activity with one of
 * the request codes. onActivityResult routes the returned image by that code: camera and plain
 * gallery images go straight to handleResult, while gallery images that need cropping first pass
 * through crop, whose output file comes back under REQUEST_CODE_CROP. handleResult rotates,
 * downsizes and JPEG-compresses the bitmap, writes a copy under the public Downloads directory and
 * sends base64 and path as a JSON string through mCallback. Because mCallback, imageUri,
 * cropImageUri and pictureRatio live in fields, each start call has to come before its result, and
 * a newer start call replaces the callback of an older pending one.
 */
package com.bridaria.app.module;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.bridaria.app.utils.ImageFileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tech.madp.core.permission.AlertDialog;
import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.Permission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;
import tech.madp.core.utils.MADPLogger;

public class WeexCameraModule extends WXModule {
    /**
     * Callback from the latest start call. Every onActivityResult outcome reports through it,
     * while permission and storage errors in the start methods use the callback parameter they
     * captured instead.
     */
    private JSCallback mCallback;
    /**
     * Media-store row created in startCamera as the camera's output target; it is read back when
     * REQUEST_CODE_CAMERA returns, because the camera writes the full image there rather than into
     * the result intent.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * The four request codes must stay distinct, since onActivityResult picks its branch only by
     * comparing against them.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_CODE_GALLERY = 1002;
    private static final int REQUEST_CODE_GALLERY_WITH_CROP = 1003;
    private static final int REQUEST_CODE_CROP = 1004;
    /**
     * Path of the last JPEG written by handleResult, sent back to script as imgPath.
     */
    private String filepath = "";
    /**
     * Set only by startGalleryWithParams from its "pictureRatio" key and read by crop(); "1" and
     * "0.67" have their own branches, and any other value, null included, takes the default square
     * branch. An empty params string leaves the earlier value in place.
     */
    private String pictureRatio;

    /**
     * Dropping the callback here means any activity result that arrives after destruction is
     * silently dropped, because every invoke on mCallback is guarded by a null check.
     */
    @Override
    public void onActivityDestroy() {
        if (mCallback != null) {
            mCallback = null;
        }
        super.onActivityDestroy();
    }

    /**
     * Branches on request code together with RESULT_OK. A cancelled or failed activity for any
     * code, or an unknown code, falls into the last branch and reports failure. A successful crop
     * with no cropImageUri sends no callback at all.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_GALLERY) && (resultCode == Activity.RESULT_OK)) {
            //图库返回，通过REQUEST_CODE_GALLERY 标记区分
            //处理图库逻辑
            JSONObject result = new JSONObject();
            // The picker returned RESULT_OK but no intent, so there is no URI to read.
            if (data == null) {
                result.put("isSuccess", "0");
                result.put("error", "未获取到图片");
                MADPLogger.d("WXCameraModule::onActivityResult::REQUEST_CODE_GALLERY intent data is null");

                if (mCallback != null) {
                    MADPLogger.d("WXCameraModule::onActivityResult::result:" + result.toJSONString());
                    mCallback.invoke(result.toJSONString());
                }
                return;
            }
            // getData() can still be null; handleResult reports that as a failure.
            Uri imageData = data.getData();
            handleResult(imageData);
        } else if ((requestCode == REQUEST_CODE_CAMERA) && (resultCode == Activity.RESULT_OK)) {
            //相机返回，通过REQUEST_CODE_CAMERA 标记区分
            //处理压缩逻辑+图片base64化
            JSONObject result = new JSONObject();
            // The result intent is not consulted here, since EXTRA_OUTPUT sent the photo to
            // imageUri; the URI is null when the insert in startCamera returned null.
            if (imageUri == null) {
                result.put("isSuccess", "0");
                result.put("error", "未获取到图片");
                MADPLogger.d("WXCameraModule::onActivityResult::REQUEST_CODE_CAMERA imageUri is null");
                if (mCallback != null) {
                    MADPLogger.d("WXCameraModule::onActivityResult::result:" + result.toJSONString());
                    mCallback.invoke(result.toJSONString());
                }
                return;
            }
            handleResult(imageUri);
        } else if ((requestCode == REQUEST_CODE_GALLERY_WITH_CROP) && (resultCode == Activity.RESULT_OK)) {
            //图库返回（需裁剪），通过REQUEST_CODE_GALLERY_WITH_CROP 标记区分
            JSONObject result = new JSONObject();
            if (data == null) {
                result.put("isSuccess", "0");
                result.put("error", "未获取到图片");
                MADPLogger.d("WXCameraModule::onActivityResult::REQUEST_CODE_GALLERY intent data is null");

                if (mCallback != null) {
                    MADPLogger.d("WXCameraModule::onActivityResult::result:" + result.toJSONString());
                    mCallback.invoke(result.toJSONString());
                }
                return;
            }
            // A picked image is not processed yet: it is sent to the crop activity, and its output
            // returns through the REQUEST_CODE_CROP branch.
            Uri imageData = data.getData();
            // The 1.0f only scales outputY in crop's square branches; the aspect extras themselves
            // come from pictureRatio.
            crop(imageData, 1.0f);

        } else if ((requestCode == REQUEST_CODE_CROP) && (resultCode == Activity.RESULT_OK)) {
            // Reads the file crop() prepared, not the returned intent, since the crop was started
            // with return-data false.
            if (cropImageUri != null) {
                handleResult(cropImageUri);
            }
        } else {
            //其他返回
            JSONObject result = new JSONObject();
            // Any non-OK result ends here, so closing the camera or picker without choosing
            // reaches script as this failure.
            result.put("isSuccess", "0");
            result.put("error", "未获取到图片");
            MADPLogger.d("WXCameraModule::onActivityResult::other null");

            if (mCallback != null) {
                MADPLogger.d("WXCameraModule::onActivityResult::result:" + result.toJSONString());
                mCallback.invoke(result.toJSONString());
            }
        }
    }

    @JSMethod
    public void startGallery(JSCallback callback) {
        //将回调函数赋值给成员变量，便于处理图库返回
        mCallback = callback;
        // The instance context is cast to Activity here and in the listeners, so this module works
        // only when it is hosted by an Activity.
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(REQUEST_CODE_GALLERY)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 申请权限成功。
                        //可使用该权限进行操作
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");

                            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_GALLERY);

                        } else {
                            //判断设备是否有外置SD存储，提示用户没有外置存储
                            JSONObject result = new JSONObject();
                            // Failure answers are JSON strings whose isSuccess is the string "0",
                            // not a number, with a human-readable error message.
                            result.put("isSuccess", "0");
                            result.put("error", "设备没有SD卡");
                            MADPLogger.d("WXCameraModule::startGallery::devices has not SD storage");

                            if (callback != null) {
                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                callback.invoke(result.toJSONString());
                            }
                        }
                    }

                    // AndPermission calls this with the permissions the user refused. The branch
                    // on hasAlwaysDeniedPermission separates a refusal marked never-ask-again from
                    // a plain refusal.
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 申请权限失败。
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            //系统权限申请dialog点击了拒绝并且不再询问，弹窗提示用户到设置页手动授权
                            AlertDialog.newBuilder(mWXSDKInstance.getContext())
                                    .setCancelable(false)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        // The dialog is not cancelable, so one of its two buttons
                                        // always runs, and both send the same failure JSON.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            JSONObject result = new JSONObject();
                                            result.put("isSuccess", "0");
                                            result.put("error", "权限申请过程中用户点击了拒绝并且不再显示请求弹框");
                                            MADPLogger.d("WXCameraModule::startGallery::permission deny by user forever");

                                            if (callback != null) {
                                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                                callback.invoke(result.toJSONString());
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            JSONObject result = new JSONObject();
                                            result.put("isSuccess", "0");
                                            result.put("error", "权限申请过程中用户点击了拒绝并且不再显示请求弹框");
                                            MADPLogger.d("WXCameraModule::startGallery::permission deny by user forever");

                                            if (callback != null) {
                                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                                callback.invoke(result.toJSONString());
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            //系统权限申请dialog点击了拒绝
                            JSONObject result = new JSONObject();
                            // Plain refusal: no dialog, the failure is reported immediately.
                            result.put("isSuccess", "0");
                            result.put("error", "权限申请过程中用户点击了拒绝");
                            MADPLogger.d("WXCameraModule::startGallery::permission deny by user");
                            if (callback != null) {
                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                callback.invoke(result.toJSONString());
                            }
                        }
                    }
                })
                //如果用户在系统权限申请dialog点击了拒绝，在这个回调里面显示说明对话框，
                // 引导用户重新申请权限。
                .rationale(new RationaleListener() {
                    // Called when the system says a reason should be shown before asking again;
                    // the dialog is built from the Rationale object, which decides what happens
                    // when the user resumes or cancels.
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                })
                .start();


    }

    /**
     * Same permission and picker flow as startGallery, but the picked image is routed through the
     * crop activity before it is processed. params is a JSON object string; only pictureRatio is
     * read from it.
     */
    @JSMethod
    public void startGalleryWithParams(String params, JSCallback callback) {
        //使用fastjson解析参数
        if (!TextUtils.isEmpty(params)) {
            // A parse error from fastjson leaves this method before mCallback is replaced, so a
            // pending earlier callback stays in place.
            JSONObject picparam = JSON.parseObject(params);
            pictureRatio = picparam.getString("pictureRatio");
        }
        //将回调函数赋值给成员变量，便于处理图库返回
        mCallback = callback;
        // The permission request reuses REQUEST_CODE_GALLERY; only the code passed to
        // startActivityForResult below decides how the result is routed.
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(REQUEST_CODE_GALLERY)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 申请权限成功。
                        //可使用该权限进行操作
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // Started with REQUEST_CODE_GALLERY_WITH_CROP, so onActivityResult
                            // calls crop instead of handleResult for this pick.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_GALLERY_WITH_CROP);

                        } else {
                            //判断设备是否有外置SD存储，提示用户没有外置存储
                            JSONObject result = new JSONObject();
                            result.put("isSuccess", "0");
                            result.put("error", "设备没有SD卡");
                            MADPLogger.d("WXCameraModule::startGallery::devices has not SD storage");

                            if (callback != null) {
                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                callback.invoke(result.toJSONString());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 申请权限失败。
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            //系统权限申请dialog点击了拒绝并且不再询问，弹窗提示用户到设置页手动授权
                            AlertDialog.newBuilder(mWXSDKInstance.getContext())
                                    .setCancelable(false)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            JSONObject result = new JSONObject();
                                            result.put("isSuccess", "0");
                                            result.put("error", "权限申请过程中用户点击了拒绝并且不再显示请求弹框");
                                            MADPLogger.d("WXCameraModule::startGallery::permission deny by user forever");

                                            if (callback != null) {
                                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                                callback.invoke(result.toJSONString());
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            JSONObject result = new JSONObject();
                                            result.put("isSuccess", "0");
                                            result.put("error", "权限申请过程中用户点击了拒绝并且不再显示请求弹框");
                                            MADPLogger.d("WXCameraModule::startGallery::permission deny by user forever");

                                            if (callback != null) {
                                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                                callback.invoke(result.toJSONString());
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            //系统权限申请dialog点击了拒绝
                            JSONObject result = new JSONObject();
                            result.put("isSuccess", "0");
                            result.put("error", "权限申请过程中用户点击了拒绝");
                            MADPLogger.d("WXCameraModule::startGallery::permission deny by user");
                            if (callback != null) {
                                MADPLogger.d("WXCameraModule::startGallery::result:" + result.toJSONString());
                                callback.invoke(result.toJSONString());
                            }
                        }
                    }
                })
                //如果用户在系统权限申请dialog点击了拒绝，在这个回调里面显示说明对话框，
                // 引导用户重新申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                })
                .start();


    }

    /**
     * Stores the callback, asks for camera and storage permission, then creates an empty
     * media-store row and starts the system camera with it as output. The photo is picked up in
     * onActivityResult under REQUEST_CODE_CAMERA.
     */
    @JSMethod
    public void startCamera(JSCallback callback) {
        //将回调函数赋值给成员变量，便于处理相机返回
        mCallback = callback;
        // 检测相机的权限并请求
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(REQUEST_CODE_CAMERA)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 申请权限成功。
                        //可使用该权限进行操作
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //存储当前图片的信息
                            ContentValues values = new ContentValues();
                            // An empty ContentValues inserts a new row with no set columns into
                            // the external images table; the returned content URI is where the
                            // camera app writes, and a null return leads to the null check in
                            // onActivityResult.
                            imageUri = mWXSDKInstance.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            // With EXTRA_OUTPUT set, the camera writes the full-size picture to
                            // the URI instead of returning a small thumbnail in the result intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            //判断设备是否有外置SD存储，提示用户没有外置存储
                            JSONObject result = new JSONObject();
                            result.put("isSuccess", "0");
                            result.put("error", "设备没有SD卡");
                            MADPLogger.d("WXCameraModule::startCamera::devices has not SD storage");
                            if (callback != null) {
                                MADPLogger.d("WXCameraModule::startCamera::result:" + result.toJSONString());
                                callback.invoke(result.toJSONString());
                            }
                        }

                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 申请权限失败。
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            //系统权限申请dialog点击了拒绝并且不再询问，弹窗提示用户到设置页手动授权
                            AlertDialog.newBuilder(mWXSDKInstance.getContext())
                                    .setCancelable(false)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            JSONObject result = new JSONObject();
                                            result.put("isSuccess", "0");
                                            result.put("error", "权限申请过程中用户点击了拒绝并且不再显示请求弹框");
                                            MADPLogger.d("WXCameraModule::startCamera::permission deny by user forever");

                                            if (callback != null) {
                                                MADPLogger.d("WXCameraModule::startCamera::result:" + result.toJSONString());
                                                callback.invoke(result.toJSONString());
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            JSONObject result = new JSONObject();
                                            result.put("isSuccess", "0");
                                            result.put("error", "权限申请过程中用户点击了拒绝并且不再显示请求弹框");
                                            MADPLogger.d("WXCameraModule::startCamera::permission deny by user forever");

                                            if (callback != null) {
                                                MADPLogger.d("WXCameraModule::startCamera::result:" + result.toJSONString());
                                                callback.invoke(result.toJSONString());
                                            }
                                        }
                                    })
                                    .show();

                        } else {
                            //系统权限申请dialog点击了拒绝
                            JSONObject result = new JSONObject();
                            result.put("isSuccess", "0");
                            result.put("error", "权限申请过程中用户点击了拒绝");
                            MADPLogger.d("WXCameraModule::startCamera::permission deny by user");
                            if (callback != null) {
                                MADPLogger.d("WXCameraModule::startCamera::result:" + result.toJSONString());
                                callback.invoke(result.toJSONString());
                            }
                        }
                    }
                })
                //如果用户在系统权限申请dialog点击了拒绝，在这个回调里面显示说明对话框，
                // 引导用户重新申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {

                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                })
                .start();


    }

    /**
     * Decodes a base64 image and inserts it into the media-store image table, answering with the
     * plain strings "success" or "fail" rather than JSON. It uses only its callback parameter and
     * leaves mCallback and the other fields untouched; its permission request reuses
     * REQUEST_CODE_CROP, though no activity result follows.
     */
    @JSMethod
    public void savePhotoToCamera(String imgBase64, JSCallback callback) {
        //申请相机与存储权限
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(REQUEST_CODE_CROP)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    // The empty-input check runs after permission is granted, so an empty string
                    // still triggers the permission prompt before it fails.
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // 申请权限成功。
                        //可使用该权限进行操作
                        if (TextUtils.isEmpty(imgBase64)) {
                            MADPLogger.d("WXCameraModule::savePhotoToCamera::params imgBase64 is empty");
                            if (callback != null) {
                                callback.invoke("fail");
                            }
                            return;
                        }
                        // imgBase64 must be bare base64 text. A "data:" prefix or cut-off text gives
                        // bytes that are no image, or android.util.Base64 rejects it; rejected text
                        // is taken as no bytes, so both end in "fail".
                        byte[] decode;
                        try {
                            decode = Base64.decode(imgBase64, Base64.NO_WRAP);
                        } catch (IllegalArgumentException e) {
                            decode = new byte[0];
                        }
                        // Empty bytes, including those from rejected base64, give a null bitmap
                        // and reach the "fail" branch.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        if (bitmap != null) {
                            // The title is "IMG_" plus the current millisecond time; the returned
                            // string is the new row's content URI.
                            String path = MediaStore.Images.Media.insertImage(mWXSDKInstance.getContext().getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
                            // insertImage returns null when the gallery could not store the image.
                            if (path == null) {
                                if (callback != null) {
                                    callback.invoke("fail");
                                }
                                return;
                            }
                            //通知图库更新
                            Uri uri = Uri.parse(path);
                            // Broadcasts a media-scan request for the new URI so that gallery apps
                            // pick up the inserted image.
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            mWXSDKInstance.getContext().sendBroadcast(scannerIntent);

                            MADPLogger.d("WXCameraModule::savePhotoToCamera::success");
                            if (callback != null) {
                                callback.invoke("success");
                            }

                        } else {
                            MADPLogger.d("WXCameraModule::savePhotoToCamera::bitmap is null");
                            if (callback != null) {
                                callback.invoke("fail");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 申请权限失败。
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            //系统权限申请dialog点击了拒绝并且不再询问，弹窗提示用户到设置页手动授权
                            AlertDialog.newBuilder(mWXSDKInstance.getContext())
                                    .setCancelable(false)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MADPLogger.d("WXCameraModule::savePhotoToCamera::permission deny by user forever");

                                            if (callback != null) {
                                                callback.invoke("fail");
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            MADPLogger.d("WXCameraModule::savePhotoToCamera::permission deny by user forever");

                                            if (callback != null) {
                                                callback.invoke("fail");
                                            }
                                        }
                                    })
                                    .show();

                        } else {
                            //系统权限申请dialog点击了拒绝
                            MADPLogger.d("WXCameraModule::savePhotoToCamera::permission deny by user");
                            if (callback != null) {
                                callback.invoke("fail");
                            }
                        }
                    }
                })
                //如果用户在系统权限申请dialog点击了拒绝，在这个回调里面显示说明对话框，
                // 引导用户重新申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                })
                .start();

    }

    /**
     * 把传入的bitmap按质量循环压缩，直到小于400KB
     */
    private Bitmap compressImage(Bitmap bitmap) {
        //ByteArrayOutputStream：字节数组输出流。在内存中创建一个字节数组缓冲区，所有发送到输出流的数据保存在该字节数组缓冲区中。
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100, and the first loop pass repeats quality 100 before dropping by 10
        // per pass, so passes use 100, 90, 80 and so on. Example: 600 KB at 100, 480 KB at 90, 390
        // KB at 80 stops after the third pass with options left at 70. The JPEG bytes are decoded
        // back into a Bitmap, so the returned image keeps the pixel size but carries the quality
        // loss.
        int options = 100;
        //将bitmap 压缩成 jpg 图片，质量定为100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Integer division: 409,600 bytes gives exactly 400 and ends the loop, so re-encoding
        // starts only at 410,624 bytes or more.
        while (baos.toByteArray().length / 1024 > 400) {
            // 重置baos即清空baos
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //每次都减少10
            options -= 10;

        }
        //ByteArrayInputStream:把输入流的数据读入到字节数组中。
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //从字节流重新解码出Bitmap
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return newBitmap;
    }

    /**
     * @param bitmap 原图
     * @return 压缩后的图片
     * 根据图片的尺寸压缩图片
     */
    private Bitmap zoomToSize(Bitmap bitmap) {
        //将图片变成字节流
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes at quality 100, and again at 80 if the result is over 400 KB, then reads only
        // the dimensions from those bytes to choose inSampleSize, decodes again with it and hands
        // the bitmap to compressImage.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        //判断 bytes 的数据
        if (bytes.toByteArray().length / 1024 > 400) {//判断如果图片大于400kb，进行压缩避免在生成图片（I/O）流时内存溢出
            //重置 bytes
            bytes.reset();
            //压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

        }
        //将 bytes 转换为输入流
        ByteArrayInputStream isBm = new ByteArrayInputStream(bytes.toByteArray());

        //生成图片配置选项
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        //开始读入图片，此时仅获取图片的宽高等信息，不把图片加载进内存
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
        // bitmap; it also consumes the stream, which is why a fresh stream is built before the
        // real decode.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        //获取图片的宽高
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;

        //设置缩放的标准值
        float hh = 800;
        // Reference box of 480 wide by 800 high: a landscape image is scaled by its width against
        // 480, a portrait one by its height against 800.
        float ww = 480;
        //缩放比
        int be = 1;
        // Example: 4000x3000 gives (int)(4000 / 480) = 8, decoding about 500x375; 3000x4000 gives
        // (int)(4000 / 800) = 5. A square image matches neither branch and keeps be = 1 at any
        // size. BitmapFactory may round a sample size down to a power of two, so 5 can act as 4.
        if (width > height && width > ww) {
            //表示宽比较长
            be = (int) (newOpts.outWidth / ww);
        } else if (width < height && height > hh) {
            //表示高比较长
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1, which means no subsampling.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;

        // closeStream runs after toByteArray has copied the bytes out; closing a
        // ByteArrayOutputStream has no effect on data already read.
        isBm = new ByteArrayInputStream(bytes.toByteArray());
        closeStream(bytes);
        //重置是否只解码bitmap边界
        newOpts.inJustDecodeBounds = false;
        //然后将压缩后的保存为Bitmap,并再做质量压缩
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        // The sampled bitmap still goes through the quality loop, so both pixel count and JPEG
        // quality may be reduced.
        return compressImage(bitmap);
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle: rotate-90, 180 and 270 give those
     * degrees, and every other value, including normal, flips and a missing tag, gives 0. A read
     * error is printed and also gives 0.
     */
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: //旋转90度
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180: //旋转180度
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270: //旋转270度
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Same mapping as the path overload, read from a stream; the InputStream constructor of
     * ExifInterface exists only from API 24, which is why callers check the SDK version first.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private int getBitmapDegree(Activity mContext, InputStream is) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(is);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: //旋转90度
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180: //旋转180度
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270: //旋转270度
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 关闭输出流
     *
     * @param bm 输出流
     */
    private void closeStream(OutputStream bm) {
        // Close errors are logged and swallowed, so this never throws.
        if (bm != null) {
            try {
                bm.close();
            } catch (IOException e) {
                MADPLogger.d("WXCameraModule::getBitmapFromUri::关闭IO流异常:" + e.toString());
            }
        }
    }

    /**
     * Loads the full image, and on API 24 and up reads its EXIF orientation from a second stream
     * and rotates the bitmap upright; below API 24 the bitmap comes back unrotated. Any exception,
     * such as an unreadable URI, is logged and turned into null, which handleResult reports as a
     * failure.
     */
    private Bitmap getBitmapFromUri(Activity mContext, Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A second stream is needed because getBitmap has already read and closed its own;
                // a null stream ends up in the catch block and yields null.
                InputStream is = mContext.getContentResolver().openInputStream(uri);
                int degree = getBitmapDegree(mContext, is);
                is.close();
                // rotateBitmapByDegree recycles the loaded bitmap when it makes a rotated copy, so
                // only the returned value may be used from here on.
                bitmap = rotateBitmapByDegree(mContext, bitmap, degree);
            }
            return bitmap;
        } catch (Exception e) {
            MADPLogger.d("WXCameraModule::getBitmapFromUri::关闭IO流异常:" + e.toString());
            return null;
        }

    }

    /**
     * Encodes at JPEG quality 100 and base64 with NO_WRAP, giving one line with no newlines. A
     * null bitmap or any exception leaves the result null, which handleResult treats as a failure.
     * Closing a ByteArrayOutputStream has no effect, so toByteArray after close still returns the
     * bytes, and the second close in finally is harmless.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            } catch (Exception e) {
                MADPLogger.d("WXCameraModule::bitmapToBase64::异常:" + e.toString());
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    MADPLogger.d("WXCameraModule::bitmapToBase64::关闭IO流异常:" + e.toString());
                }

            }
        }
        return result;
    }

    /**
     * Shared end point of the camera, gallery and crop results: URI, then bitmap, then a downsized
     * bitmap, then a saved file and base64 text. Each step that yields nothing sends isSuccess "0"
     * and stops; success sends imgBase64, isSuccess "1" and imgPath. Every answer goes through
     * mCallback, so it reaches whichever caller started last.
     */
    private void handleResult(Uri dataUri) {
        JSONObject result = new JSONObject();
        if (dataUri == null) {
            result.put("isSuccess", "0");
            result.put("error", "未获取到图片");
            MADPLogger.d("WXCameraModule::handleResult::dataUri is null");

            if (mCallback != null) {
                MADPLogger.d("WXCameraModule::handleResult::result:" + result.toJSONString());
                mCallback.invoke(result.toJSONString());
            }
            return;
        }
        // The Activity cast requires that the instance context is an Activity, as in the start
        // methods.
        Bitmap bitmapFromUri = getBitmapFromUri((Activity) mWXSDKInstance.getContext(), dataUri);
        if (bitmapFromUri == null) {
            result.put("isSuccess", "0");
            result.put("error", "未获取到图片");
            MADPLogger.d("WXCameraModule::handleResult::getBitmapFromUri return bitmap is null");

            if (mCallback != null) {
                MADPLogger.d("WXCameraModule::handleResult::result:" + result.toJSONString());
                mCallback.invoke(result.toJSONString());
            }
            return;
        }
        // zoomToSize returns a bitmap decoded after both size and quality reduction; the image
        // saved and encoded below is that reduced image.
        Bitmap compressBitmap = zoomToSize(bitmapFromUri);
        if (compressBitmap != null) {
            //命名图片并保存
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // Names have one-second resolution, so two results within the same second get the same
            // file path.
            String date = dateFormat.format(new Date());
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath();
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The field is set before the base64 step, so it holds this path even when that step
            // fails.
            filepath = path + File.separator + date + ".jpg";
            MADPLogger.d("WXCameraModule::handleResult::filepath::" + filepath);
            ImageFileUtils.saveBitmap(compressBitmap, filepath, 100);
            // The base64 is made from the bitmap itself at quality 100, not read from the file
            // just written.
            String imgBase64 = bitmapToBase64(compressBitmap);
            if (TextUtils.isEmpty(imgBase64)) {
                result.put("isSuccess", "0");
                result.put("error", "未获取到图片");
                MADPLogger.d("WXCameraModule::handleResult::bitmap convert to base64[bitmapToBase64] result is null");

                if (mCallback != null) {
                    MADPLogger.d("WXCameraModule::handleResult::result:" + result.toJSONString());
                    mCallback.invoke(result.toJSONString());
                }
                return;
            }
            ImageFileUtils.logDebug("testBase64", imgBase64);
            // All three values are strings; isSuccess uses "1" and "0" rather than a boolean.
            result.put("imgBase64", imgBase64);
            result.put("isSuccess", "1");
            result.put("imgPath", filepath);
            //回调给h5一个成功标志。
            MADPLogger.d("WXCameraModule::handleResult::record result imgBase64:" + imgBase64);
            MADPLogger.d("WXCameraModule::handleResult::record result isSuccess:1");
            MADPLogger.d("WXCameraModule::handleResult::record result imgPath:" + filepath);
            if (mCallback != null) {
                MADPLogger.d("WXCameraModule::handleResult::result:" + result.toJSONString());
                mCallback.invoke(result.toJSONString());
            }

        } else {
            result.put("isSuccess", "0");
            result.put("error", "未获取到图片");
            MADPLogger.d("WXCameraModule::handleResult::compressImage return bitmap is null");

            if (mCallback != null) {
                MADPLogger.d("WXCameraModule::handleResult::result:" + result.toJSONString());
                mCallback.invoke(result.toJSONString());
            }
        }
    }

    /**
     * Loads a system class by name through reflection, calls its static getOsBrand method and
     * compares the result case-insensitively with a fixed brand string. Any Throwable, such as a
     * missing class or method or a null brand, makes it return false instead of throwing.
     */
    public boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }

    }

    private void crop(Uri uri, float aspect) {

        //使用Intent 来打开系统自带的裁剪图片页
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = dateFormat.format(new Date());
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath();
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String cropFilePath = path + File.separator + date + ".jpg";
        File file = new File(cropFilePath);
        try {
            // An existing file with the same timestamp name is deleted and recreated empty; an
            // IOException is only printed, and the crop is still started with this URI.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        cropImageUri = Uri.fromFile(file);


        // The action string is given literally, so the crop is done by whichever installed app
        // answers to it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置uri图片资源类型
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop app read the source URI, which may be a content URI the picker granted
            // to this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");

        Activity activity = (Activity) mWXSDKInstance.getContext();

        // The screen width in pixels becomes outputX in every branch, so the crop size follows the
        // device display.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        if (TextUtils.equals(pictureRatio, "1")) {
            // The model check and isHarmonyOs are combined, so either match alone selects the
            // 9998:9999 pair; every other device gets 1:1.
            if (Build.MODEL.contains("HUAWEI") || isHarmonyOs()) {
                //对于鸿蒙，华为等特殊设备，使用9998:9999表示1:1
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                //正常手机
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", width);//output和aspect1：1保持一致
            // outputY is an int extra like outputX, as the crop app reads them. With aspect 1.0
            // and a width of 1080, outputY is 1080.
            intent.putExtra("outputY", (int) (width * aspect));

        } else if (TextUtils.equals(pictureRatio, "0.67")) {
            //横屏
            intent.putExtra("aspectX", 3);
            // 3:2 aspect for the "0.67" ratio; outputY here uses the fixed 0.67 factor, not the
            // aspect parameter.
            intent.putExtra("aspectY", 2);
            intent.putExtra("outputX", width);
            // With a width of 1080, width * 0.67 gives 723, a ratio of about 1.49 against the 3:2
            // aspect.
            intent.putExtra("outputY", (int) (width * 0.67));

        } else {
            // Default branch, used when pictureRatio is null or any other value; it matches the
            // "1" branch.
            if (Build.MODEL.contains("HUAWEI") || isHarmonyOs()) {
                //对于鸿蒙，华为等特殊设备，使用9998:9999表示1:1
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                //正常手机
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("outputX", width);//output和aspect1：1保持一致
            intent.putExtra("outputY", (int) (width * aspect));

        }


        //输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());


        //关闭人脸识别
        intent.putExtra("noFaceDetection", true);


        //不返回图片数据，裁剪结果写入cropImageUri
        intent.putExtra("return-data", false);

        // The crop app writes its result into this file, and the REQUEST_CODE_CROP branch reads it
        // from cropImageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);


        activity.startActivityForResult(intent, REQUEST_CODE_CROP);


    }

    /**
     * @param mContext 当前Activity
     * @param bitmap   需要旋转的图片
     * @param degree   旋转角度
     * @return 旋转后的图片
     * 根据旋转角度，生成旋转后的图片
     */
    public Bitmap rotateBitmapByDegree(Activity mContext, Bitmap bitmap, int degree) {
        // Degree 0 returns the same object untouched; for any other angle a rotated copy is made
        // with filtering on. Example: 90 degrees on 4000x3000 gives 3000x4000.
        if (degree==0){
            return bitmap;
        }
        Bitmap returnBm = null;
// 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Creating the rotated copy needs memory for a second full bitmap; on OutOfMemoryError the
        // original is kept and returned unrotated.
        try {
// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (returnBm == null) {
            returnBm = bitmap;
        }
        // The input is recycled only when a new bitmap was made, so callers must use only the
        // returned bitmap afterwards.
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }

}
