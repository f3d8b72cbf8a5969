/*
 * Drives the "camera" module through the main activity: each call starts an activity for result,
 * which the test takes with getNextStartedActivityForResult and answers with receiveResult, and
 * the module's reply reaches the page callback as a JSON string or a plain word. Setup mounts
 * external storage and grants camera and storage permissions so the normal paths run; single tests
 * remove storage or deny permissions to reach the failures. Images pass through the shadow content
 * resolver: galleryServes maps a content URI to JPEG bytes, and registerOutputStream captures what
 * the module writes into the media store.
 */
package com.bridaria.app.module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridaria.app.APPMainActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's camera module, its results delivered through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WeexCameraModuleTest {
    /**
     * The URI the fake gallery returns; it is also the key for the served bytes and the size
     * hints.
     */
    private static final Uri PICKED = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
    /**
     * Replies in the order the module sends them; answer reads them by index.
     */
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback page = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };
    private APPMainActivity main;
    private WeexCameraModule camera;

    @Before
    public void startMainScreen() {
        main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera = (WeexCameraModule) main.getWXSDKInstance().getModule("camera");
    }

    /**
     * Compresses a blank bitmap of the given size to JPEG at quality 90, giving real image bytes
     * the module can decode.
     */
    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Each call takes the next started activity, so calls must follow the order in which the
     * module starts them.
     */
    private IntentForResult next() {
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Camera and gallery replies are JSON strings with isSuccess and either image fields or error.
     */
    private JSONObject answer(int index) {
        return JSON.parseObject((String) answers.get(index));
    }

    private void galleryServes(Uri uri, final byte[] image) {
        // The supplier builds a new stream for each open, so every read of the URI starts at the
        // first byte.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
    }

    /** A large photo marked as turned 90 degrees comes back upright, reduced, saved and as base64. */
    @Test
    public void galleryImageComesBackUprightReducedAndSaved() throws IOException {
        File file = new File(main.getCacheDir(), "turned.jpg");
        // A small JPEG is written to a file only so ExifInterface can tag it as turned 90 degrees;
        // the tagged bytes are then served for the picked URI.
        Files.write(file.toPath(), jpeg(40, 20));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        galleryServes(PICKED, Files.readAllBytes(file.toPath()));
        // Robolectric's MediaStore.getBitmap does not read the stream; this gives the picked image's size.
        ShadowBitmapFactory.provideWidthAndHeightHints(PICKED, 1920, 960);

        camera.startGallery(page);
        IntentForResult gallery = next();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The result carries the picked URI as its data.
        shadowOf(main).receiveResult(gallery.intent, RESULT_OK, new Intent().setData(PICKED));

        JSONObject answer = answer(0);
        assertEquals("1", answer.getString("isSuccess"));
        // The image arrives as base64 without line breaks.
        byte[] sent = Base64.decode(answer.getString("imgBase64"), Base64.NO_WRAP);
        Bitmap image = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // Upright it is 960x1920, higher than 800, so it is sampled down by 2.
        assertEquals(480, image.getWidth());
        assertEquals(960, image.getHeight());
        // The file at imgPath holds the same reduced image.
        assertEquals(480, BitmapFactory.decodeFile(answer.getString("imgPath")).getWidth());
    }

    /** With crop, ratio "1" asks the crop app for 1:1, "0.67" for 3:2; its cropped file comes back. */
    @Test
    public void cropAsksForTheRatioAndItsResultComesBack() throws IOException {
        galleryServes(PICKED, jpeg(300, 200));
        // The display width in pixels; the crop request uses it as outputX.
        int width = main.getWindowManager().getDefaultDisplay().getWidth();
        // Each row holds the pictureRatio text and the aspect x and y expected for it.
        String[][] ratios = {{"1", "1", "1"}, {"0.67", "3", "2"}};
        for (String[] ratio : ratios) {
            // Cleared each round so answer(0) is this round's reply.
            answers.clear();
            camera.startGalleryWithParams("{\"pictureRatio\":\"" + ratio[0] + "\"}", page);
            // Returning the pick makes the module start the crop activity, taken next.
            shadowOf(main).receiveResult(next().intent, RESULT_OK, new Intent().setData(PICKED));

            Intent crop = next().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            assertEquals(PICKED, crop.getData());
            Bundle extras = crop.getExtras();
            assertEquals(Integer.parseInt(ratio[1]), extras.getInt("aspectX"));
            assertEquals(Integer.parseInt(ratio[2]), extras.getInt("aspectY"));
            assertEquals(width, extras.getInt("outputX"));
            // outputY is the width times the ratio, cut to an int: a width of 720 with 0.67 gives
            // 482.4, so 482.
            assertEquals((int) (width * Double.parseDouble(ratio[0])), extras.getInt("outputY"));
            Uri output = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            // The crop result is written to the file the module named in EXTRA_OUTPUT before
            // RESULT_OK is sent.
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                out.write(jpeg(300, 200));
            }
            shadowOf(main).receiveResult(crop, RESULT_OK, new Intent());
            assertEquals("1", answer(0).getString("isSuccess"));
        }
    }

    /** The camera app writes its photo to the media store entry it was given. */
    @Test
    public void cameraShotComesBack() {
        camera.startCamera(page);
        Intent shot = next().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The photo is served at the media store entry passed in EXTRA_OUTPUT; the result has no
        // data because the image is read from that entry.
        galleryServes((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), jpeg(400, 300));
        shadowOf(main).receiveResult(shot, RESULT_OK, null);
        assertEquals("1", answer(0).getString("isSuccess"));
    }

    /** Cancelled or empty results, no storage and a refused permission answer "0" with their error. */
    @Test
    public void failuresAnswerZeroWithTheirError() {
        camera.startGallery(page);
        // A cancelled pick gives the first "未获取到图片".
        shadowOf(main).receiveResult(next().intent, RESULT_CANCELED, null);
        camera.startGalleryWithParams(null, page);
        // With null params the pick still starts; an OK result without data gives the second
        // "未获取到图片".
        shadowOf(main).receiveResult(next().intent, RESULT_OK, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed the camera call gives "设备没有SD卡".
        camera.startCamera(page);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With CAMERA denied, the gallery call ends in the refusal alert closed below.
        camera.startGallery(page);
        // Refused for good: the app says so, and answers when the user closes its dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the reply posted after the alert closes, the fourth error.
        ShadowLooper.idleMainLooper();

        List<String> errors = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            assertEquals("0", answer(i).getString("isSuccess"));
            errors.add(answer(i).getString("error"));
        }
        assertEquals(Arrays.asList("未获取到图片", "未获取到图片", "设备没有SD卡",
                "权限申请过程中用户点击了拒绝并且不再显示请求弹框"), errors);
    }

    /** A base64 photo goes into the gallery. */
    @Test
    public void savePhotoToCameraStoresTheImage() {
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The first image inserted into the fresh media store.
        shadowOf(main.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored);
        // The image goes in as base64 without line breaks; success answers the plain word
        // "success".
        camera.savePhotoToCamera(Base64.encodeToString(jpeg(120, 80), Base64.NO_WRAP), page);
        assertEquals(Arrays.asList((Object) "success"), answers);
        // Decoding what was written to the media store shows the full 120x80 image arrived.
        Bitmap image = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        assertEquals(120, image.getWidth());
        assertEquals(80, image.getHeight());
    }

    /** Empty text, text that is no image or no base64, a full gallery, or a refused permission answer "fail". */
    @Test
    public void savePhotoToCameraFails() {
        // Makes the shadow BitmapFactory return nothing for bytes that are no image, so the next
        // two inputs are rejected.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        camera.savePhotoToCamera("", page);
        camera.savePhotoToCamera(Base64.encodeToString("no image".getBytes(), Base64.NO_WRAP), page);
        // A data URI, the third input that fails.
        camera.savePhotoToCamera("data:image/png;base64,iVBORw0KGgo=", page);
        // The media store entry's stream throws on close, so the write fails as on a full device.
        shadowOf(main.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream() {
                    @Override
                    public void close() throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        camera.savePhotoToCamera(Base64.encodeToString(jpeg(120, 80), Base64.NO_WRAP), page);
        // With storage permission denied an alert shows; its negative button leads to the fifth
        // "fail" once the main loop runs.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera.savePhotoToCamera(Base64.encodeToString(jpeg(120, 80), Base64.NO_WRAP), page);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList((Object) "fail", "fail", "fail", "fail", "fail"), answers);
    }
}
