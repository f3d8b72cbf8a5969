/*
 * Exercises the "fingerPrint" module against Robolectric's fingerprint and biometric-prompt
 * shadows. Each test starts the main activity and marks the sensor present with fingers enrolled.
 * It then calls module methods with an Answers recorder, plays sensor events, and compares the
 * recorded texts after idling the main looper. The "kept:" prefix separates retryable outcomes
 * from final ones, and the shadow's static pendingCallback shows whether the sensor is listening.
 * Build.MANUFACTURER is saved per test and restored afterwards, because one test rewrites it to
 * select the Samsung and Meizu services.
 */
package com.bridaria.app.module;

import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.bridaria.app.APPMainActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fingerprint module as the page calls it, the sensor played by Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class WeexFingerPrintModuleTest {

    /** What the page hears; "kept:" marks an answer that keeps the callback alive. */
    static class Answers implements JSCallback {
        /**
         * String.valueOf records a null answer as "null" instead of throwing.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            heard.add(String.valueOf(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            heard.add("kept:" + data);
        }
    }

    private final String maker = Build.MANUFACTURER;
    private APPMainActivity main;
    private WeexFingerPrintModule module;
    private ShadowFingerprintManager sensor;
    private final Answers answers = new Answers();

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        module = (WeexFingerPrintModule) main.getWXSDKInstance().getModule("fingerPrint");
        // The shadow holds the flags the module reads. Hardware present with fingers enrolled is
        // the baseline that tests switch off as needed.
        sensor = Shadow.extract(main.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
    }

    @After
    public void restoreMaker() {
        // Build.MANUFACTURER is a static final field, so it can only be set back through
        // reflection.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
    }

    private void heard(String... expected) {
        // Idling first runs answers posted to the main looper. The comparison then requires the
        // exact count and order.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(expected), answers.heard);
    }

    private static FingerprintManager.AuthenticationCallback listening() {
        // Reads the shadow's private static pendingCallback. Null means no authentication is in
        // progress.
        return ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
    }

    /** The Samsung service starts on its own thread: waits until the sensor listens. */
    private static void awaitListening() {
        // Spins for at most 5000 ms of uptime and returns either way, so a later sensor event can
        // still arrive before the listener is set.
        long end = SystemClock.uptimeMillis() + 5000;
        while (listening() == null && SystemClock.uptimeMillis() < end) {
            Thread.yield();
        }
    }

    @Test
    public void isHardwareEnableAnswersFromTheSensor() {
        // Answers "1" while hardware is detected and "0" after it is switched off.
        module.isHardwareEnable(answers);
        sensor.setIsHardwareDetected(false);
        module.isHardwareEnable(answers);
        heard("1", "0");
    }

    @Test
    public void isRegisteredFingerprintAnswersFromTheEnrolledFingers() {
        module.isRegisteredFingerprint(answers);
        sensor.setHasEnrolledFingerprints(false);
        module.isRegisteredFingerprint(answers);
        heard("1", "0");
    }

    @Test
    public void getFingerInfoNamesTheSensorInUse() {
        module.getFingerInfo(answers);
        String info = answers.heard.get(0);
        assertTrue(info, info.contains("\"auth\":\"AndroidFingerprintAuth\""));
        assertTrue(info, info.contains("\"hardware\":\"1\",\"registered\":\"1\",\"changed\":\"0\""));
    }

    @Test
    public void identifyKeepsTheCallbackOnAWrongFingerAndAnswersOneOnAMatch() {
        // A wrong finger answers the mismatch text through invokeAndKeepAlive, so the session goes
        // on. A match then answers a final "1".
        module.identify(answers);
        sensor.authenticationFails();
        sensor.authenticationSucceeds();
        heard("kept:指纹不匹配", "1");
    }

    @Test
    public void identifyEndsWithTheFailureTextWhenTheTriesRunOut() {
        module.identify(answers);
        // Five failures: the first four keep the callback alive with the mismatch text, and the
        // fifth ends the session with the failure text and stops listening.
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        heard("kept:指纹不匹配", "kept:指纹不匹配", "kept:指纹不匹配", "kept:指纹不匹配", "指纹验证失败，请稍后再试");
        assertNull("the sensor stopped", listening());
    }

    @Test
    public void identifyRefusesWithoutFingerOrSensor() {
        // The second call has both flags off and answers the device-unavailable text, so the
        // hardware check comes before the enrolment check. Neither call starts listening.
        sensor.setHasEnrolledFingerprints(false);
        module.identify(answers);
        sensor.setIsHardwareDetected(false);
        module.identify(answers);
        heard("您没有设置手指指纹", "指纹设备不可用");
        assertNull(listening());
    }

    @Test
    public void platformErrorCodesMapToLockedCancelledOrTheirText() {
        module.identify(answers);
        // A lockout as the first event answers the short locked text, while a lockout after a
        // failure in the same session answers the longer too-many-tries text. A cancel answers
        // nothing, and a hardware-unavailable error passes the platform's own message through.
        listening().onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "too many");
        module.identify(answers);
        sensor.authenticationFails();
        listening().onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "too many");
        module.identify(answers);
        listening().onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "cancelled");
        listening().onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, "传感器不可用");
        heard("设备暂时已锁定", "kept:指纹不匹配", "您指纹输入错误次数太多，设备暂时已锁定", "传感器不可用");
    }

    @Test
    public void identifyV1AnswersOneOnAMatchButOnlyReportsAChangedFingerSet() {
        // Before any change, a match answers "1". Once setDefaultFingerprints(2) alters the
        // enrolled set, a match answers the changed-set text instead.
        module.identifyV1(answers);
        sensor.authenticationSucceeds();
        sensor.setDefaultFingerprints(2);
        module.identifyV1(answers);
        sensor.authenticationSucceeds();
        heard("1", "指纹库已变更");
    }

    @Test
    public void cancelIdentifyStopsTheSensorWithoutAnAnswer() {
        module.identify(answers);
        // Cancelling clears the pending callback without answering, and heard() with no arguments
        // checks that the list is empty.
        module.cancelIdentify();
        assertNull(listening());
        heard();
    }

    @Test
    public void gotoSettingOpensTheSystemSettings() {
        module.gotoSetting();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void isAboveAndrPAnswersOneOnAndroidNineAndAbove() {
        // BiometricPrompt is available in these tests, so the runtime is at least API 28, where
        // the answer is "1".
        module.isAboveAndrP(answers);
        heard("1");
    }

    @Test
    public void identifyAboveAndrPShowsThePromptWithDefaultTextsAndAnswersOneOnAMatch() {
        // Empty title and button text and a null description fall back to the default texts. The
        // second call shows its given title, and only the first prompt is authenticated, so a
        // single "1" is heard.
        module.identifyAboveAndrP("", null, "", answers);
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals("指纹验证", prompt.getTitle());
        assertEquals("请触摸指纹传感器", prompt.getDescription());
        assertEquals("取消", prompt.getNegativeButtonText());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        module.identifyAboveAndrP("登录", "按压指纹", "算了", answers);
        assertEquals("登录", ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        heard("1");
    }

    @Test
    public void identifyAboveAndrPMapsCancelAndErrorsAndRefusesWithoutSensorOrFinger() {
        module.identifyAboveAndrP("", "", "", answers);
        // User cancel maps to the cancel text, lockout passes the platform's message through, and
        // timeout maps to the generic failure text. The looper is idled before the flags change,
        // then refusals follow the same order as identify: missing finger, then missing hardware.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "");
        module.identifyAboveAndrP("", "", "", answers);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "尝试次数过多");
        module.identifyAboveAndrP("", "", "", answers);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT, "");
        ShadowLooper.idleMainLooper();
        sensor.setHasEnrolledFingerprints(false);
        module.identifyAboveAndrP("", "", "", answers);
        sensor.setIsHardwareDetected(false);
        module.identifyAboveAndrP("", "", "", answers);
        heard("您取消了识别", "尝试次数过多", "指纹验证失败，请稍后再试", "您没有设置手指指纹", "指纹设备不可用");
    }

    @Test
    public void isFingerprintChangeFollowsTheEnrolledFingersUntilRemoveFingerChange() {
        // "1" means the enrolled set is unchanged. After the set changes, the check answers "0"
        // and identifyAboveAndrP answers the change text. removeFingerChangeAboveAndrP makes the
        // current set the reference again, so the check returns to "1".
        module.isFingerprintChange(answers);
        sensor.setDefaultFingerprints(2);
        module.isFingerprintChange(answers);
        module.identifyAboveAndrP("", "", "", answers);
        module.removeFingerChangeAboveAndrP();
        module.isFingerprintChange(answers);
        heard("1", "0", "指纹数据发生了变化", "1");
    }

    @Test
    public void theMakersOwnServiceIsChosenOnSamsungAndMeizu() {
        // The Samsung service listens on its own thread, so the test waits for a pending callback
        // before the failure and again before the match.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        module.getFingerInfo(answers);
        module.identify(answers);
        awaitListening();
        sensor.authenticationFails();
        awaitListening();
        sensor.authenticationSucceeds();

        // The Meizu path is played without any waiting.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Meizu");
        module.getFingerInfo(answers);
        module.identify(answers);
        sensor.authenticationFails();
        sensor.authenticationSucceeds();

        // Indexes 0 and 3 are the two info answers, and 1–2 and 4–5 are each service's
        // mismatch-then-match pair.
        assertTrue(answers.heard.get(0).contains("\"auth\":\"SamsungFingerprintAuth\""));
        assertEquals(Arrays.asList("kept:指纹不匹配", "1"), answers.heard.subList(1, 3));
        assertTrue(answers.heard.get(3).contains("\"auth\":\"MeizuFingerprintAuth\""));
        assertEquals(Arrays.asList("kept:指纹不匹配", "1"), answers.heard.subList(4, 6));
    }
}
