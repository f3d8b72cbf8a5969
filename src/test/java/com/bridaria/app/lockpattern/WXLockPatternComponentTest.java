/*
 * Creates a "lock-pattern" component from colour attributes and a 600 px style, lays its
 * LockPatternView out at 600x600, then sends down, move and up touches along the diagonal to draw
 * cells 1, 5 and 9. System.out is swapped only around the touches, so the captured text holds just
 * the drawing events. dotsOf redraws the view into a canvas and counts circles of one colour with
 * radius 24, using the circle history that the legacy graphics mode records; this checks the
 * selected, error and cleared states.
 */
package com.bridaria.app.lockpattern;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.bridaria.app.APPMainActivity;
import com.bridaria.app.util.TextCodec;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock pattern as the page creates it, drawn by touch, then shown as an error and cleared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WXLockPatternComponentTest {

    @Test
    public void drawingFiresEventsAndErrorAndClearChangeTheDisplay() {
        WXSDKInstance instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("selectColor", "#1E6FD9");
        attrs.put("errorColor", "#F3323B");
        attrs.put("normalColor", "grey50");
        Map<String, Object> styles = new HashMap<>();
        styles.put("width", "600px");
        styles.put("height", "600px");
        WXLockPatternComponent component = (WXLockPatternComponent) instance.createComponent("lock-pattern", null,
                "lock", attrs, styles, "onStart", "onDrawing", "onComplete");
        instance.onRenderFinish();
        LockPatternView view = component.getHostView();
        // Measured and laid out explicitly so the grid is 600 px square before the touches aim at
        // cell centres.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);

        PrintStream console = System.out;
        ByteArrayOutputStream events = new ByteArrayOutputStream();
        // The finally block restores the console even if a touch throws.
        System.setOut(new PrintStream(events, true));
        try {
            // Cell centres of a 600 px grid: 58, 299 and 540 on each axis; cells 1, 5, 9.
            touch(view, MotionEvent.ACTION_DOWN, 58);
            touch(view, MotionEvent.ACTION_MOVE, 299);
            touch(view, MotionEvent.ACTION_MOVE, 540);
            touch(view, MotionEvent.ACTION_UP, 540);
        } finally {
            System.setOut(console);
        }
        String fired = events.toString();
        assertTrue(fired, fired.contains("[weex event] lock onStart {}"));
        // text is the TextCodec encoding of the comma-joined cells and curText the plain form;
        // length counts its characters: 1 after the first cell, 5 for "1,5,9".
        assertTrue(fired, fired.contains("lock onDrawing {length=1, text=" + TextCodec.encode("1") + ", curText=1}"));
        assertTrue(fired, fired.contains("lock onDrawing {length=5, text=" + TextCodec.encode("1,5,9") + ", curText=1,5,9}"));
        // onComplete joins the cells without commas, "159", so length is 3.
        assertTrue(fired, fired.contains("lock onComplete {length=3, text=" + TextCodec.encode("159") + ", curText=159}"));
        // The three drawn cells are painted in selectColor.
        assertEquals(3, dotsOf(view, Color.parseColor("#1E6FD9")));

        component.error();
        // error() repaints the same three cells in errorColor.
        assertEquals(3, dotsOf(view, Color.parseColor("#F3323B")));
        component.clear();
        // "grey50" is no colour, so the default colour stays on all nine cells.
        assertEquals(9, dotsOf(view, Color.parseColor("#c5c5c5")));
    }

    private static void touch(View view, int action, float at) {
        // Down time, event time and meta state are 0; the point is (at, at).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
    }

    private static int dotsOf(View view, int color) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        int count = 0;
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
            // Only circles of radius 24 count, so other circles drawn in the same colour are left
            // out.
            if (circle.paint.getColor() == color && circle.radius == 24) {
                count++;
            }
        }
        return count;
    }
}
