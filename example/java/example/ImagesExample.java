/*
 * Plays the page's image calls on the camera and saveImg modules while the example stands in for
 * the gallery, crop and camera apps and the media store. Permissions and mounted storage are set
 * first. Each activity the module starts is taken from the shadow's result queue and answered with
 * receiveResult, which gives a picked content URI, a cropped file, or a photo at the camera's
 * output URI. Images are JPEGs built by jpeg and served through registered input streams. Saved
 * images are caught by an output stream registered at the media-store id expected next, then
 * decoded and printed.
 */
package example;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridaria.app.APPMainActivity;
import com.bridaria.app.module.WeexCameraModule;
import com.bridaria.app.module.WeexSaveImgModule;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Save a page image, pick, crop or shoot an image, save a base64 photo. */
public class ImagesExample {

    public static void run(APPMainActivity main) {
        // The user grants the camera and storage; the device has its storage mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Empties the queue of result requests, so each getNextStartedActivityForResult below
        // returns the one the camera module started.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // Requests other parts started are not this example's.
        }
        saveImage(main);

        WeexCameraModule camera = (WeexCameraModule) main.getWXSDKInstance().getModule("camera");
        // The supplier builds a new stream on each read, so every pick of the URI gets the full
        // 1600x1200 image.
        final byte[] photo = jpeg(1600, 1200, Color.rgb(40, 140, 90));
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A1001");
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));

        camera.startGallery(image("camera.startGallery"));
        galleryReturns(main, picked);

        // Each ratio picks and then crops; the crop app writes an 800x800 image for ratio 1 and an
        // 800x533 one otherwise.
        for (String ratio : new String[]{"1", "0.67"}) {
            camera.startGalleryWithParams("{\"pictureRatio\":\"" + ratio + "\"}", image("camera.startGalleryWithParams " + ratio));
            galleryReturns(main, picked);
            // The crop request is the activity started in answer to the gallery result, and it is
            // read before its own result is sent.
            ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
            System.out.println("[crop app] started with " + crop.intent.getExtras());
            // The crop app writes the cropped image to the file it was given.
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The path of the output URI is opened as a local file.
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                out.write(jpeg(800, "1".equals(ratio) ? 800 : 533, Color.rgb(200, 120, 40)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The result data is an empty Intent, since the cropped image is in the output file.
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }

        camera.startCamera(image("camera.startCamera"));
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        // The camera app writes its photo to the media store entry it was given.
        final byte[] shotPhoto = jpeg(1200, 1600, Color.rgb(60, 60, 160));
        Uri entry = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Registered only after the camera is started, because the entry URI is known only from
        // its intent.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(entry, () -> new ByteArrayInputStream(shotPhoto));
        // No result data, because the photo is at the entry URI.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // Registered before savePhotoToCamera inserts its row, so the write lands in stored.
        ByteArrayOutputStream stored = mediaStoreKeepsNextImage(main);
        camera.savePhotoToCamera(Base64.encodeToString(jpeg(320, 240, Color.MAGENTA), Base64.NO_WRAP),
                ExampleSupport.printing("camera.savePhotoToCamera"));
        printStored(stored);
    }

    /** The page's view that saveImage captures: the container's last child, its first child, that one's second child. */
    private static void saveImage(APPMainActivity main) {
        // Builds container > page > body > posterGroup > poster. body's children are a blank View
        // and then posterGroup, so the path in the javadoc ends on posterGroup.
        ViewGroup container = (ViewGroup) main.getWXSDKInstance().getContainerView();
        LinearLayout page = new LinearLayout(main);
        FrameLayout body = new FrameLayout(main);
        body.addView(new View(main));
        TextView poster = new TextView(main);
        poster.setText("会员海报");
        poster.setTextSize(24);
        poster.setGravity(Gravity.CENTER);
        poster.setTextColor(Color.WHITE);
        poster.setBackgroundColor(Color.rgb(30, 90, 160));
        LinearLayout posterGroup = new LinearLayout(main);
        posterGroup.addView(poster, new LinearLayout.LayoutParams(300, 200));
        body.addView(posterGroup, new FrameLayout.LayoutParams(300, 200));
        page.addView(body);
        // The page must be the container's last child, so it is added last here and removed after
        // the save, leaving the container as it was.
        container.addView(page);
        ExampleSupport.png(posterGroup, "save_image_view");

        ByteArrayOutputStream stored = mediaStoreKeepsNextImage(main);
        WeexSaveImgModule saveImg = (WeexSaveImgModule) main.getWXSDKInstance().getModule("saveImg");
        saveImg.saveImage("", ExampleSupport.printing("saveImg.saveImage"));
        printStored(stored);
        container.removeView(page);
    }

    /** The gallery app returns the picked image's content URI. */
    private static void galleryReturns(APPMainActivity main, Uri picked) {
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Robolectric's media store writes through file descriptors that this JVM cannot close, so
     * the bytes written to the entry it numbers next are kept here instead.
     */
    private static ByteArrayOutputStream mediaStoreKeepsNextImage(APPMainActivity main) {
        // The next id is the highest existing _ID plus one, or 1 if there are no rows; ids 1 to 4
        // give 5. If the insert gets another id, stored stays empty and printStored prints
        // nothing.
        long next = 1;
        try (Cursor rows = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID}, null, null, BaseColumns._ID + " DESC")) {
            if (rows != null && rows.moveToFirst()) {
                next = rows.getLong(0) + 1;
            }
        }
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, next), stored);
        return stored;
    }

    private static void printStored(ByteArrayOutputStream stored) {
        // decodeByteArray returns null for empty or non-image bytes, which prints as nothing.
        Bitmap image = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        System.out.println("[gallery] stored " + (image == null ? "nothing"
                : "a " + image.getWidth() + "x" + image.getHeight() + " JPEG"));
    }

    private static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Prints what an image answer carries: isSuccess, imgPath and the length of imgBase64, or the error. */
    private static JSCallback image(final String label) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                // The answer arrives as JSON text. A missing imgBase64 is printed as a failure
                // with its error, and otherwise only the length of the base64 is printed.
                JSONObject answer = JSON.parseObject(String.valueOf(data));
                String imgBase64 = answer.getString("imgBase64");
                System.out.println("[callback] " + label + " -> isSuccess=" + answer.getString("isSuccess")
                        + (imgBase64 == null ? " error=" + answer.getString("error")
                        : " imgPath=" + answer.getString("imgPath") + " imgBase64 length=" + imgBase64.length()));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }
}
