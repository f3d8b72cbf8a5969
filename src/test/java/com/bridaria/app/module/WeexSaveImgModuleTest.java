/*
 * Robolectric tests of the "saveImg" Weex module taken from a fully set-up APPMainActivity. Before
 * each test a small view tree is added to the Weex container, with a blue 200x120 poster as the
 * view that gets saved. Each test grants or denies permissions and may register a stream for the
 * media store's first image. It then calls saveImage with an empty string and checks what the
 * callback received: 1 when the image was written and 0 on any failure. The written bytes are
 * decoded to check the stored image has the poster's size.
 */
package com.bridaria.app.module;

import android.Manifest;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridaria.app.APPMainActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page's view saved into the gallery. */
@RunWith(RobolectricTestRunner.class)
public class WeexSaveImgModuleTest {
    /**
     * Every value the module hands to the callback, in call order; both invoke methods add here,
     * so a test cannot tell which one the module used.
     */
    private final List<Object> answers = new ArrayList<>();
    private APPMainActivity main;
    private WeexSaveImgModule saveImg;

    @Before
    public void startMainScreen() {
        main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        // Looked up by its registered name on this activity's Weex instance, so the module works
        // against this activity's container.
        saveImg = (WeexSaveImgModule) main.getWXSDKInstance().getModule("saveImg");
        // The rendered page: the container's last child, its first child, that one's second child.
        LinearLayout page = new LinearLayout(main);
        FrameLayout body = new FrameLayout(main);
        // This empty View takes index 0, which puts the poster at index 1 of body.
        body.addView(new View(main));
        LinearLayout poster = new LinearLayout(main);
        poster.setBackgroundColor(Color.BLUE);
        // Fixed 200x120 layout params give the poster the size the test later reads back from the
        // decoded image.
        body.addView(poster, new FrameLayout.LayoutParams(200, 120));
        page.addView(body);
        ((ViewGroup) main.getWXSDKInstance().getContainerView()).addView(page);
        // Running the queued main-looper work lets the new views be laid out before any test calls
        // saveImage.
        ShadowLooper.idleMainLooper();
    }

    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    @Test
    public void saveImageStoresThePagesViewAndAnswersOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Captures whatever the module writes for the inserted image, so the test can decode it
        // afterwards.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The first image inserted into the fresh media store.
        shadowOf(main.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), stored);
        // No looper idling follows, so the answer is expected to arrive before saveImage returns.
        saveImg.saveImage("", callback);
        // The cast builds a List<Object> holding Integer 1, so the comparison needs exactly one
        // answer equal to Integer 1; a Long or String 1 would not match.
        assertEquals(Arrays.asList((Object) 1), answers);
        // A successful decode proves real image bytes were stored, and 200 by 120 shows it was the
        // poster that was drawn, not the whole page.
        Bitmap image = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        assertEquals(200, image.getWidth());
        assertEquals(120, image.getHeight());
    }

    @Test
    public void aGalleryThatCannotStoreAnswersZero() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream() {
                    @Override
                    public void close() throws IOException {
                        // Failing on close, after the bytes were written, must still make the
                        // module answer 0.
                        throw new IOException("No space left on device");
                    }
                });
        saveImg.saveImage("", callback);
        assertEquals(Arrays.asList((Object) 0), answers);
    }

    @Test
    public void refusedPermissionAnswersZero() {
        // Only CAMERA is denied and the storage permissions are never granted here; no stream is
        // registered, and the answer is 0.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        saveImg.saveImage("", callback);
        assertEquals(Arrays.asList((Object) 0), answers);
    }
}
