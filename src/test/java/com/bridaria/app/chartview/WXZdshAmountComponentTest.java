/*
 * Checks the amount-input component on the main activity's Weex instance, reading its events from
 * System.out. setUp sends System.out into an in-memory buffer and tearDown restores the saved
 * stream. The first test types into the host EditText and then calls the component's methods one
 * after another. The second test checks that maxLength and amountMode both apply whichever of the
 * two attributes arrives first.
 */
package com.bridaria.app.chartview;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridaria.app.APPMainActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The amount input. */
@RunWith(RobolectricTestRunner.class)
public class WXZdshAmountComponentTest {
    /**
     * Wrapped in an autoflushing PrintStream in setUp, so each printed event can be read as soon
     * as it fires.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Captured when the test object is built, before setUp redirects System.out, so tearDown can
     * put the real stream back.
     */
    private final PrintStream systemOut = System.out;
    private APPMainActivity activity;
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        instance = activity.getWXSDKInstance();
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(systemOut);
    }

    @Test
    public void firesGettextAsTextIsTypedAndItsMethodsDoWhatTheySay() {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("textMode", "amountMode");
        attrs.put("placeholder", "请输入金额");
        WXZdshAmountComponent component = (WXZdshAmountComponent) instance.createComponent(
                "amount-input", null, "amount", attrs, null, "gettext", "keyClose", "clear");
        instance.onRenderFinish();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = component.getHostView();
        assertEquals("请输入金额", edit.getHint().toString());

        // Typed one character at a time: 1, 2, ., 5, 0, 9. The third decimal, 9, is refused, which
        // leaves 12.50.
        edit.append("1");
        edit.append("2");
        edit.append(".");
        edit.append("5");
        edit.append("0");
        edit.append("9");
        assertEquals("12.50", edit.getText().toString());
        // The closing brace ties this match to the event fired while the text was 12.5, not 12.50.
        assertTrue(out.toString().contains("[weex event] amount gettext {key=12.5}"));

        component.setText("8.25");
        final List<Object> texts = new ArrayList<>();
        // Both callback methods record the value, so the check holds whichever one getText calls.
        component.getText(new JSCallback() {
            @Override
            public void invoke(Object data) {
                texts.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                texts.add(data);
            }
        });
        assertEquals("8.25", texts.get(0));
        component.updatePlaceHolder("金额");
        assertEquals("金额", edit.getHint().toString());
        component.clear();
        assertEquals("", edit.getText().toString());
        // Clearing also fires gettext, with an empty key.
        assertTrue(out.toString().contains("[weex event] amount gettext {key=}"));
        // The tenth whole digit, 0, is refused while the point and the 5 still go in, which leaves
        // nine whole digits here.
        for (char c : "1234567890.5".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        assertEquals("123456789.5", edit.getText().toString());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText holds focus when show runs; show then fires the clear event and opens the
        // soft keyboard.
        assertTrue(edit.requestFocus());
        component.show();
        assertTrue(out.toString().contains("[weex event] amount clear null"));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        component.close();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // keyClose is checked only after focus is cleared, which follows close.
        edit.clearFocus();
        assertTrue(out.toString().contains("[weex event] amount keyClose null"));
    }

    @Test
    public void maxLengthAndTheAmountModeBothHoldInEitherOrder() {
        Map<String, Object> modeFirst = new LinkedHashMap<>();
        modeFirst.put("textMode", "amountMode");
        // LinkedHashMap keeps insertion order, so the two maps give the component the same
        // attributes in opposite orders.
        modeFirst.put("maxLength", "5");
        Map<String, Object> lengthFirst = new LinkedHashMap<>();
        lengthFirst.put("maxLength", "5");
        lengthFirst.put("textMode", "amountMode");
        for (Map<String, Object> attrs : Arrays.asList(modeFirst, lengthFirst)) {
            // Each pass builds a new component under the same ref and uses only its EditText.
            EditText edit = (EditText) instance.createComponent("amount-input", null, "amount", attrs, null).getHostView();
            for (char c : "1.234".toCharArray()) {
                edit.append(String.valueOf(c));
            }
            // Amount mode keeps two decimals: the 4 of 1.234 is refused.
            assertEquals("1.23", edit.getText().toString());
            // Emptied so the length check starts from nothing.
            edit.setText("");
            for (char c : "123456".toCharArray()) {
                edit.append(String.valueOf(c));
            }
            // maxLength 5 drops the sixth digit.
            assertEquals("12345", edit.getText().toString());
        }
    }
}
