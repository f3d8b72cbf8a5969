/*
 * Stand-in for the UMeng share SDK's share request. share() checks that the chosen platform's
 * app is installed (if not: onError with code 2008), then hands the text or medium to that app
 * with a send intent (a picture goes as a file through the platform's FileProvider) and reports
 * onResult. open() shows a panel of the display list; choosing an entry shares to it, backing
 * out of the panel is a cancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Here content reaches each app as a plain send intent and open() shows a simple list dialog. The
 * UMeng SDK instead hands content over through each platform's own SDK and shows its own share
 * board.
 */
public class ShareAction {
    private final Activity mActivity;
    private String mText;
    private BaseMediaObject mMedia;
    private UMShareListener mListener;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    /** The panel lists the known platforms of the display list. */
    public void open() {
        final List<SHARE_MEDIA> shown = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (SHARE_MEDIA media : mDisplayList) {
            if (media != null) {
                shown.add(media);
                words.add(media.getShowWord());
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(words.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(shown.get(which)).share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mListener.onCancel(null);
                    }
                })
                .show();
    }

    public void share() {
        SHARE_MEDIA platform = mPlatform;
        mListener.onStart(platform);
        String error = deliver(platform);
        if (error == null) {
            mListener.onResult(platform);
        } else {
            mListener.onError(platform, new Throwable(error));
        }
    }

    /** Hands the content to the platform's app; the reason when it cannot, else null. */
    private String deliver(SHARE_MEDIA platform) {
        if (platform == null) {
            return "未知的分享平台";
        }
        try {
            mActivity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "2008: 没有安装" + platform.getShowWord();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName()).setType("text/plain");
        if (mText != null) {
            send.putExtra(Intent.EXTRA_TEXT, mText);
        }
        if (mMedia != null) {
            mMedia.addTo(send);
            Bitmap picture = mMedia.picture();
            if (picture == null && mMedia instanceof UMImage) {
                return "图片无法解码";
            }
            if (picture != null) {
                PlatformConfig.Platform config = PlatformConfig.getPlatform(platform);
                if (config == null || config.fileProvider == null) {
                    return "没有设置" + platform.getShowWord() + "的FileProvider";
                }
                try {
                    Uri uri = FileProvider.getUriForFile(mActivity, config.fileProvider, save(picture));
                    send.setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (IOException | IllegalArgumentException e) {
                    return "图片无法交给" + platform.getShowWord() + ": " + e.getMessage();
                }
            }
        }
        // Here onResult follows as soon as the send intent starts, while the UMeng SDK reports a
        // result only after the platform's app answers.
        mActivity.startActivity(send);
        return null;
    }

    private File save(Bitmap picture) throws IOException {
        File dir = new File(mActivity.getCacheDir(), "umeng_share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "share_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
