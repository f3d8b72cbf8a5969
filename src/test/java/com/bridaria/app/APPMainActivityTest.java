/*
 * Robolectric test of the main activity: after setup its Weex instance's container view is the
 * content's first child and the bundle URL is the expected entry script. A recording module then
 * shows that an activity result, the pause and the destroy reach the instance's modules in that
 * order.
 */
package com.bridaria.app;

import android.app.Activity;
import android.content.Intent;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The main screen shows its instance, renders the entry page and hands results and lifecycle on. */
@RunWith(RobolectricTestRunner.class)
public class APPMainActivityTest {

    public static class RecordingModule extends WXModule {
        /**
         * Static, because the SDK makes the module instance itself; the test reads the calls from
         * the class.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode + " " + resultCode);
        }

        @Override
        public void onActivityPause() {
            calls.add("pause");
        }

        @Override
        public void onActivityDestroy() {
            calls.add("destroy");
        }
    }

    @Test
    public void rendersEntryPageAndForwardsResultsAndLifecycle() {
        assertNotNull(WXEnvironment.getApplication());
        // setup runs create, start and resume, so rendering has begun before the checks.
        ActivityController<APPMainActivity> controller = Robolectric.buildActivity(APPMainActivity.class).setup();
        APPMainActivity activity = controller.get();
        assertSame(activity.getWXSDKInstance().getContainerView(),
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://sit.app-server.example/zlife/dist/index.js", activity.getWXSDKInstance().getBundleUrl());

        WXSDKEngine.registerModule("recording", RecordingModule.class);
        RecordingModule.calls.clear();
        // The instance must hold a recording module before the result arrives, or nothing would be
        // recorded.
        activity.getWXSDKInstance().getModule("recording");
        Intent pick = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(pick, 1002);
        // receiveResult delivers the result to onActivityResult as if the picker had answered
        // request 1002.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Stop is driven too but not recorded, since the module does not override it; so only
        // three calls are expected.
        controller.pause().stop().destroy();
        assertEquals("result 1002 " + Activity.RESULT_OK, RecordingModule.calls.get(0));
        assertEquals("pause", RecordingModule.calls.get(1));
        assertEquals("destroy", RecordingModule.calls.get(2));
    }
}
