/*
 * Lets script save a picture to the device gallery. saveImage captures one fixed descendant of the
 * Weex container view onto a white bitmap, encodes it as base64 JPEG and passes it to
 * savePhotoToCamera. That method asks for camera and storage permission; once granted, it decodes
 * the string back to a bitmap, inserts it into MediaStore and broadcasts a scan request. The
 * outcome goes to the callback stored by saveImage: 1 on success and 0 on any failure.
 */
package com.bridaria.app.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import tech.madp.core.permission.AlertDialog;
import tech.madp.core.permission.AndPermission;
import tech.madp.core.permission.Permission;
import tech.madp.core.permission.PermissionListener;
import tech.madp.core.permission.Rationale;
import tech.madp.core.permission.RationaleListener;
import tech.madp.core.utils.MADPLogger;

public class WeexSaveImgModule extends WXModule {
    /**
     * Holds the callback of the most recent saveImage call; every path in the permission listener
     * reports through it. A second saveImage made before the permission result arrives replaces
     * it.
     */
    private JSCallback mJsCallback;

    /**
     * Returns null when the bitmap is null or an IOException occurs. Otherwise it returns the JPEG
     * bytes at quality 100 as base64 with NO_WRAP, meaning no line breaks, which matches the
     * NO_WRAP decode in onSucceed.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The permission result arrives asynchronously in onSucceed or onFailed under request code
     * 1004. When the system wants an explanation first, the rationale listener shows the library's
     * default dialog.
     */
    private void savePhotoToCamera(final String imgBase64) {
        AndPermission.with(mWXSDKInstance.getContext())
                .requestCode(1004)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        //保存图片
                        if (TextUtils.isEmpty(imgBase64)) {
                            MADPLogger.d("WXSaveImgModule::savePhotoToCamera::params imgBase64 is empty");
                            if (mJsCallback != null) {
                                mJsCallback.invoke(0);
                            }
                            return;
                        }

                        byte[] baseByte = Base64.decode(imgBase64, Base64.NO_WRAP);
                        // decodeByteArray returns null for bytes that are not a valid image, and
                        // that case is handled next.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(baseByte, 0, baseByte.length);

                        if (bitmap == null) {
                            if (mJsCallback != null) {
                                mJsCallback.invoke(0);
                            }
                            MADPLogger.d("WXSaveImgModule::savePhotoToCamera::bitmap is null");
                            return;
                        }

                        // The title is IMG_ followed by the current time in milliseconds, and the
                        // description is null.
                        String imgPath = MediaStore.Images.Media.insertImage(mWXSDKInstance.getContext().getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
                        // insertImage returns null when the gallery could not store the image.
                        if (imgPath == null) {
                            if (mJsCallback != null) {
                                mJsCallback.invoke(0);
                            }
                            return;
                        }

                        // The returned string is a content URI for the new gallery entry.
                        Uri uri = Uri.parse(imgPath);
                        // 通知图库更新
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scannerIntent.setData(uri);
                        mWXSDKInstance.getContext().sendBroadcast(scannerIntent);

                        MADPLogger.d("WXSaveImgModule::savePhotoToCamera::success");
                        if (mJsCallback != null) {
                            mJsCallback.invoke(1);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Failure is reported first, before any dialog. If a denied permission is
                        // marked as never to be asked again, a non-cancelable dialog asks the user
                        // to grant it in settings; both of its buttons only log.
                        if (mJsCallback != null) {
                            mJsCallback.invoke(0);
                        }
                        if (AndPermission.hasAlwaysDeniedPermission(mWXSDKInstance.getContext(), deniedPermissions)) {
                            AlertDialog.newBuilder(mWXSDKInstance.getContext())
                                    .setCancelable(false)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MADPLogger.d("WXSaveImgModule::savePhotoToCamera::permission deny by user forever");
                                            return;
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MADPLogger.d("WXSaveImgModule::savePhotoToCamera::permission deny by user forever");
                                        }
                                    })
                                    .show();
                        } else {
                            MADPLogger.d("WXSaveImgModule::savePhotoToCamera::permission deny by user");
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 使用AndPermission默认对话框
                        AndPermission.rationaleDialog(mWXSDKInstance.getContext(), rationale).show();
                    }
                }).start();
    }

    /**
     * Draws the view at its current size onto a white ARGB_8888 bitmap. createBitmap throws
     * IllegalArgumentException when the width or height is 0, for example before the view has been
     * laid out. layout(0, 0, w, h) places the view at the origin so its drawing starts at the
     * bitmap's top-left corner.
     */
    private Bitmap viewToBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bitmap;
    }

    @JSMethod
    public void saveImage(String imgBase64, JSCallback jsCallback) {
        this.mJsCallback = jsCallback;
        View weexView = mWXSDKInstance.getContainerView();
        if (weexView instanceof ViewGroup) {
            ViewGroup viewGroup1 = (ViewGroup) weexView;
            MADPLogger.d("WXSaveImgModule--->viewGroup1--->" + viewGroup1.getChildCount());
            ViewGroup viewGroup2 = (ViewGroup) viewGroup1.getChildAt(viewGroup1.getChildCount() - 1);
            MADPLogger.d("WXSaveImgModule--->viewGroup2--->" + viewGroup2.getChildCount());
            ViewGroup viewGroup3 = (ViewGroup) viewGroup2.getChildAt(0);
            MADPLogger.d("WXSaveImgModule--->viewGroup3--->" + viewGroup3.getChildCount());
            ViewGroup viewGroup4 = (ViewGroup) viewGroup3.getChildAt(1);
            // requestLayout only schedules a later pass, so the capture below uses the size the
            // view has at this moment.
            viewGroup4.requestLayout();
            Bitmap bitmap = viewToBitmap(viewGroup4);
            if (bitmap != null) {
                // The bitmap is turned into a base64 string here and decoded back into a bitmap
                // inside onSucceed, after permission has been granted.
                savePhotoToCamera(bitmapToBase64(bitmap));
            }
        }
    }

}
