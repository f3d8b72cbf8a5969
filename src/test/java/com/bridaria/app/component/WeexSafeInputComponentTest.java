/*
 * Builds a "safe-input" component through the main activity's Weex instance, with a pattern that
 * accepts exactly six digits and a maxlen of 6, then drives its PwdEditText host view and its JS
 * methods. Fired events are read from text printed to System.out, which createInput redirects into
 * a buffer and restoreConsole puts back after every test, even one that fails. JS method replies
 * go through one JSCallback into a list in call order, so tests read them by index.
 */
package com.bridaria.app.component;

import android.text.method.PasswordTransformationMethod;

import com.bangcle.safekb.api.PwdEditText;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The secure input component, its events and its JS methods. */
@RunWith(RobolectricTestRunner.class)
public class WeexSafeInputComponentTest {
    /**
     * Collects everything printed during a test body; assertions search its text for the "[weex
     * event]" lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so restoreConsole can put the real console back.
     */
    private final PrintStream console = System.out;
    private final List<Object> answers = new ArrayList<>();
    /**
     * Both invoke paths append to the same list, so the tests pass whichever path the component
     * uses.
     */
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
    private WeexSafeInputComponent input;
    private PwdEditText field;

    @Before
    public void createInput() {
        // setup() takes the activity through its start-up calls, so its Weex instance exists
        // before the component is created.
        WXSDKInstance instance = Robolectric.buildActivity(APPMainActivity.class).setup().get().getWXSDKInstance();
        Map<String, Object> attrs = new HashMap<>();
        // Accepts exactly six digits, so the two- and three-digit entries below are rejected with
        // errMsg.
        attrs.put("accepts", "^\\d{6}$");
        attrs.put("maxlen", 6);
        // "pwd" is the ref printed in each event line; the last two arguments register the events
        // the component fires.
        input = (WeexSafeInputComponent) instance.createComponent("safe-input", null, "pwd", attrs,
                new HashMap<String, Object>(), "onKeyBoardChange", "onKeyBoardReceive");
        // The render is finished before any typing, so the later maxlen check runs after the
        // render step has applied its defaults.
        instance.onRenderFinish();
        field = input.getHostView();
        // Redirected only after setup, with autoflush, so the buffer holds nothing but output from
        // the test body.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    @Test
    public void typingAndDismissalFireEventsWithTheEncryptedValue() {
        field.performClick();
        field.append("1");
        field.append("2");
        // After two characters the change event reports length=2 together with a key.
        assertTrue(out.toString().contains("[weex event] pwd onKeyBoardChange {length=2, key="));
        field.mKeyboard.dismiss(1);
        // Cuts the output at the first receive event, so the checks below ignore the earlier
        // change events.
        String receive = out.toString().substring(out.toString().indexOf("onKeyBoardReceive"));
        assertTrue(receive.contains("errMsg=密码不符合要求!"));
        // (?s) lets the trailing .* span later lines; the first line must end in key=, at least 64
        // lowercase hex characters and the map's closing brace.
        assertTrue(receive.matches("(?s)[^\\n]*key=[0-9a-f]{64,}}.*"));

        // maxlen from the page holds after the render's defaults.
        field.append("34567");
        // Appending five characters to "12" would make seven; maxlen 6 stops the text at "123456".
        assertEquals("123456", field.getRawValue());
        field.performClick();
        field.mKeyboard.dismiss(2);
        // lastIndexOf picks the second receive event, whose six digits match the pattern, so it
        // carries no errMsg.
        receive = out.toString().substring(out.toString().lastIndexOf("onKeyBoardReceive"));
        assertFalse(receive.contains("errMsg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getValueAddsErrMsgOnlyWhenAcceptsRejects() {
        field.append("123");
        input.getValue(callback);
        field.append("456");
        input.getValue(callback);
        Map<String, String> rejected = (Map<String, String>) answers.get(0);
        Map<String, String> accepted = (Map<String, String>) answers.get(1);
        assertEquals("密码不符合要求!", rejected.get("errMsg"));
        assertNull(accepted.get("errMsg"));
        assertTrue(accepted.get("key").matches("[0-9a-f]{64,}"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savedEntriesCompareYesWhenEqualAndNoOtherwise() {
        field.append("246802");
        input.savePsw();
        input.saveConfirmpPsw();
        input.comparisonPsw(callback);
        field.setText("246803");
        input.saveConfirmpPsw();
        input.comparisonPsw(callback);
        input.clearPsw();
        input.comparisonPsw(callback);
        assertEquals("YES", ((Map<String, String>) answers.get(0)).get("result"));
        assertEquals("NO", ((Map<String, String>) answers.get(1)).get("result"));
        assertEquals("YES", ((Map<String, String>) answers.get(2)).get("result"));
    }

    @Test
    public void eyeActionSwitchesEcho() {
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        input.eyeAction(true);
        assertNull(field.getTransformationMethod());
        input.eyeAction(false);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
