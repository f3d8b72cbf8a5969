/*
 * Shared setup for picker tests: each test builds the main screen, captures what it prints, and
 * drives the picker dialog through its tagged wheels and buttons. Subclasses read printed() after
 * turning wheels with turn and pressing with tap.
 */
package com.bridaria.app;

import android.app.Dialog;
import android.widget.NumberPicker;

import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's Weex instance, the events it prints, and a user's hand on the picker dialog. */
@RunWith(RobolectricTestRunner.class)
public abstract class PickerTestBase {
    protected WXSDKInstance instance;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startMainScreen() {
        instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
        stdout = System.out;
        // Redirected after the activity is built, so start-up output is not captured; autoflush
        // keeps printed() current.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    protected String printed() {
        return out.toString();
    }

    protected static Dialog shownPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    protected static NumberPicker wheel(Dialog dialog, String tag) {
        return (NumberPicker) dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Turns a wheel to a value as a user's swipe would. */
    protected static void turn(Dialog dialog, String tag, int value) {
        NumberPicker wheel = wheel(dialog, tag);
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue does not call the change listener, so the test calls it with the old and new
        // values itself.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    protected static void tap(Dialog dialog, String tag) {
        dialog.getWindow().getDecorView().findViewWithTag(tag).performClick();
        // Runs what the click posted to the main looper before the test reads results.
        ShadowLooper.idleMainLooper();
    }
}
