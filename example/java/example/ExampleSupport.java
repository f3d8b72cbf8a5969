/*
 * Helpers the examples use as the host: JSCallbacks that print each answer under a label, a call
 * that drains the main looper, and PNG pictures of views and dialogs written under target/example.
 * png idles the looper first, so work already posted shows in the picture.
 */
package example;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.taobao.weex.bridge.JSCallback;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the example does as the host: callbacks that print, pictures of screens and dialogs. */
public class ExampleSupport {

    /** A page callback that prints what comes back. */
    public static JSCallback printing(final String label) {
        // Keep-alive answers get their own tag, so the output shows which path the module used.
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("[callback] " + label + " -> " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("[callback, kept] " + label + " -> " + data);
            }
        };
    }

    /** Runs what waits on the main looper. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * A view that is already laid out keeps its size. A view of width 0 is measured at exactly
     * 1080 wide and at most 1920 high, then laid out at its measured height, at least 1. For
     * example, a dialog decor measuring 640 high gives a 1080x640 picture.
     */
    public static void png(View view, String name) {
        idle();
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        // A view that has a width but a height of 0 is not measured and gets 1920.
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            height = Math.max(view.getMeasuredHeight(), 1);
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Painted white first, so transparent areas come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/example");
        dir.mkdirs();
        // A picture with the same name overwrites the earlier file.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[picture] " + file.getPath());
    }

    public static void png(Dialog dialog, String name) {
        png(dialog.getWindow().getDecorView(), name);
    }
}
