/*
 * Robolectric test that clicks each of EnvSwitchActivity's four buttons, one fresh activity per
 * button. It checks Engine's registry path, that the activity finishes, and that the
 * APPMainActivity started from its intent loads the bundle from that environment's host. @After
 * resets the static registry path, so later tests start from Engine.DEFAULT_REGISTRY.
 */
package com.bridaria.zlife.user.test;

import android.content.Intent;

import com.bridaria.app.APPMainActivity;
import com.bridaria.zlife.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.madp.core.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each environment button points the engine at its registry and opens the main screen on its page. */
@RunWith(RobolectricTestRunner.class)
public class EnvSwitchActivityTest {

    @After
    public void resetRegistry() {
        Engine.setRegistryPath(Engine.DEFAULT_REGISTRY);
    }

    @Test
    public void eachButtonRendersItsEnvironment() {
        // The three arrays line up by index: btnUat goes with registry_uat.dat and the "uat."
        // host.
        int[] buttons = {R.id.btnSit, R.id.btnUat, R.id.btnProduct, R.id.btn192};
        String[] registries = {"registry.dat", "registry_uat.dat", "registry_product.dat", "registry_192.dat"};
        String[] hosts = {"sit.", "uat.", "www.", "dev."};
        for (int i = 0; i < buttons.length; i++) {
            EnvSwitchActivity activity = Robolectric.buildActivity(EnvSwitchActivity.class).setup().get();
            activity.findViewById(buttons[i]).performClick();
            assertEquals(registries[i], Engine.getRegistryPath());
            assertTrue(activity.isFinishing());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The main screen is built from the intent the switch started, so its bundle URL
            // reflects the chosen environment.
            APPMainActivity main = Robolectric.buildActivity(APPMainActivity.class, intent).setup().get();
            assertEquals("http://" + hosts[i] + "app-server.example/zlife/dist/index.js",
                    main.getWXSDKInstance().getBundleUrl());
        }
    }
}
