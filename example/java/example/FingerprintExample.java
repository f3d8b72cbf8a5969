/*
 * Runs the fingerprint module's calls against a simulated sensor, with each answer printed through
 * ExampleSupport.printing. The sensor shadow is set to report hardware and an enrolled finger
 * before any call. Each identify-style call is then followed by the sensor or prompt outcome that
 * answers it, so the order of calls matters. The biometric-prompt steps idle the main looper after
 * each outcome, and the change checks run before and after the enrolled count moves to two.
 */
package example;

import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;

import com.bridaria.app.APPMainActivity;
import com.bridaria.app.module.WeexFingerPrintModule;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The page's fingerprint calls. The phone's sensor is played through Robolectric's
 * fingerprint and biometric prompt shadows: a sensor with one finger enrolled, touches that match
 * or not, a user who cancels the prompt, a finger added in the system settings.
 */
public class FingerprintExample {

    public static void run(APPMainActivity main) {
        WeexFingerPrintModule module = (WeexFingerPrintModule) main.getWXSDKInstance().getModule("fingerPrint");
        // The shadow belongs to the activity's FingerprintManager, so these settings reach what
        // the module asks for through that service.
        ShadowFingerprintManager sensor = Shadow.extract(main.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);

        module.isAboveAndrP(ExampleSupport.printing("fingerPrint.isAboveAndrP"));
        module.isHardwareEnable(ExampleSupport.printing("fingerPrint.isHardwareEnable"));
        module.isRegisteredFingerprint(ExampleSupport.printing("fingerPrint.isRegisteredFingerprint"));
        module.getFingerInfo(ExampleSupport.printing("fingerPrint.getFingerInfo"));

        module.identify(ExampleSupport.printing("fingerPrint.identify"));
        System.out.println("[sensor] a finger that does not match");
        // The failing touch comes before the succeeding one, and both follow the same identify
        // call.
        sensor.authenticationFails();
        System.out.println("[sensor] the enrolled finger");
        sensor.authenticationSucceeds();

        module.identifyV1(ExampleSupport.printing("fingerPrint.identifyV1"));
        System.out.println("[sensor] the enrolled finger");
        sensor.authenticationSucceeds();

        module.identify(ExampleSupport.printing("fingerPrint.identify (then cancelIdentify)"));
        // Whether a callback is still pending is read by reflection from the shadow's static
        // field.
        module.cancelIdentify();
        System.out.println("[sensor] listening after cancelIdentify: "
                + (ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback") != null));

        // Title, description and button text are empty here, so the printed prompt shows what the
        // module uses in their place.
        module.identifyAboveAndrP("", "", "", ExampleSupport.printing("fingerPrint.identifyAboveAndrP"));
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        System.out.println("[prompt] " + prompt.getTitle() + " / " + prompt.getDescription()
                + " / " + prompt.getNegativeButtonText());
        // The first session succeeds and the looper is idled before the next call puts up a new
        // current prompt.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ExampleSupport.idle();
        module.identifyAboveAndrP("登录验证", "请按压指纹", "稍后", ExampleSupport.printing("fingerPrint.identifyAboveAndrP"));
        System.out.println("[prompt] the user cancels " + ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        // BIOMETRIC_ERROR_USER_CANCELED with an empty message plays a user who cancels.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "");
        ExampleSupport.idle();

        module.isFingerprintChange(ExampleSupport.printing("fingerPrint.isFingerprintChange"));
        System.out.println("[settings] a second finger is enrolled");
        // The enrolled count changes between the first and second isFingerprintChange;
        // identifyAboveAndrP and removeFingerChangeAboveAndrP both run before the third.
        sensor.setDefaultFingerprints(2);
        module.isFingerprintChange(ExampleSupport.printing("fingerPrint.isFingerprintChange"));
        module.identifyAboveAndrP("", "", "", ExampleSupport.printing("fingerPrint.identifyAboveAndrP"));
        module.removeFingerChangeAboveAndrP();
        System.out.println("[fingerPrint.removeFingerChangeAboveAndrP] done");
        module.isFingerprintChange(ExampleSupport.printing("fingerPrint.isFingerprintChange"));

        module.gotoSetting();
        // getNextStartedActivity returns null if gotoSetting started nothing, and getAction would
        // then throw.
        Intent settings = shadowOf(main).getNextStartedActivity();
        System.out.println("[fingerPrint.gotoSetting] started " + settings.getAction());
    }
}
