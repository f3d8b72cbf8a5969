package example;

import android.app.Dialog;
import android.content.Intent;

import com.bridaria.app.APPMainActivity;
import com.bridaria.zlife.user.R;
import com.bridaria.zlife.user.terms.PPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: starts the app from its launcher, taps the privacy dialog's enter button as a
 * user would, reaches the main screen, then plays the page's part for each feature on the main
 * screen's Weex instance. Run: mvn -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jzzy.zlife.user", PPActivity.class.getName());
        PPActivity launcher = Robolectric.buildActivity(PPActivity.class, launch).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        ExampleSupport.png(privacy, "privacy_dialog");
        System.out.println("[start] privacy dialog shown: " + privacy.isShowing());
        privacy.findViewById(R.id.btn_enter).performClick();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        APPMainActivity main = Robolectric.buildActivity(APPMainActivity.class, next).setup().get();
        System.out.println("[start] main screen renders " + main.getWXSDKInstance().getBundleUrl());
        ExampleSupport.png(main.getWindow().getDecorView(), "main_screen");

        // Each area plays its features on the main screen's instance.
        BasicsExample.run(main);
        ImagesExample.run(main);
        PickersExample.run(main);
        KeyboardExample.run(main);
        FingerprintExample.run(main);
        ChartsExample.run(main);
        MapsExample.run(main);
        ShareExample.run(main);
    }
}
