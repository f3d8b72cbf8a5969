/*
 * Drives the main screen's Weex modules one after another as the page would, and sends each answer
 * to a printing callback from ExampleSupport. Robolectric shadows first set up the device state
 * that a call reads: IMEI and phone-state permission, a cache file, an installed package, the
 * display's real height, and lock-pattern geometry. All calls run in order on the one instance
 * taken from APPMainActivity. Some steps rely on earlier ones, such as getCacheSize before and
 * after clearCache, or comparisonPsw after both saves. Pictures of the dialog and the pattern go
 * through ExampleSupport.png.
 */
package example;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.bridaria.app.APPMainActivity;
import com.bridaria.app.lockpattern.WXLockPatternComponent;
import com.bridaria.app.module.WeexCompareModule;
import com.bridaria.app.module.WeexCusDialogModule;
import com.bridaria.app.module.WeexDeviceInfoModule;
import com.bridaria.app.module.WeexMsgEncryptModule;
import com.bridaria.app.module.WeexMyModule;
import com.bridaria.app.module.WeexScreenMetricsModule;
import com.bridaria.app.module.WeexToastModule;
import com.jzzy.zlife.user.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Device facts, cache, location, other apps, screen, toasts, dialog, compare, encryption, lock pattern. */
public class BasicsExample {

    /**
     * Expects a main activity whose Weex instance is already set up; each module is looked up by
     * its registered name, and a cast throws ClassCastException if that name maps to another type.
     */
    public static void run(APPMainActivity main) {
        WXSDKInstance instance = main.getWXSDKInstance();

        WeexDeviceInfoModule device = (WeexDeviceInfoModule) instance.getModule("deviceInfo");
        device.getClientVersion(ExampleSupport.printing("deviceInfo.getClientVersion"));
        device.getDeviceType(ExampleSupport.printing("deviceInfo.getDeviceType"));
        device.getBrand(ExampleSupport.printing("deviceInfo.getBrand"));
        device.getModel(ExampleSupport.printing("deviceInfo.getModel"));
        device.getScreenSize(ExampleSupport.printing("deviceInfo.getScreenSize"));
        device.isFullScreen(ExampleSupport.printing("deviceInfo.isFullScreen"));
        device.getCommType(ExampleSupport.printing("deviceInfo.getCommType"));
        device.getDeviceVersion(ExampleSupport.printing("deviceInfo.getDeviceVersion"));
        // The phone has an IMEI; the user grants the phone-state permission.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        // The IMEI is set and the permission granted before getIMEI, so that call runs with both
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        device.getIMEI(ExampleSupport.printing("deviceInfo.getIMEI"));

        // The page has cached 3 KB.
        writeFile(new File(main.getCacheDir(), "page-cache.js"), 3072);
        // Runs while the 3072-byte file is present, so comparing it with the reading after
        // clearCache shows what clearing removed.
        device.getCacheSize(ExampleSupport.printing("deviceInfo.getCacheSize"));
        device.clearCache(ExampleSupport.printing("deviceInfo.clearCache"));
        device.getCacheSize(ExampleSupport.printing("deviceInfo.getCacheSize after clearing"));

        // The location service.
        device.checkLocationService(ExampleSupport.printing("deviceInfo.checkLocationService"));
        // Takes no callback; whatever it starts is read back with getNextStartedActivity, which
        // prints null if nothing was started.
        device.gotoLocServiceSetting();
        System.out.println("[started] " + shadowOf(main).getNextStartedActivity());

        // Another app, first missing, then installed.
        device.openThirdApp("", "", ExampleSupport.printing("deviceInfo.openThirdApp no arguments"));
        // The package is still unknown to the shadow package manager here, so this call and the
        // installed one differ only in that state.
        device.openThirdApp("com.example.bank", "com.example.bank.MainActivity", ExampleSupport.printing("deviceInfo.openThirdApp not installed"));
        // installPackage is given an ApplicationInfo that carries the same package name as the
        // PackageInfo.
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.example.bank";
        bank.applicationInfo = new ApplicationInfo();
        bank.applicationInfo.packageName = bank.packageName;
        shadowOf(main.getPackageManager()).installPackage(bank);
        device.openThirdApp("com.example.bank", "com.example.bank.MainActivity", ExampleSupport.printing("deviceInfo.openThirdApp installed"));
        System.out.println("[started] " + shadowOf(main).getNextStartedActivity());

        // Screen metrics.
        WeexScreenMetricsModule metrics = (WeexScreenMetricsModule) instance.getModule("screenMetrics");
        // These getters return their values directly instead of going through callbacks.
        System.out.println("[return] screenMetrics width " + metrics.getScreenWidth() + ", height " + metrics.getScreenHeight()
                + ", real width " + metrics.getScreenRealWidth() + ", real height " + metrics.getScreenRealHeight()
                + ", available height " + metrics.getAvailableScreenHeight());
        // Sets the real height 96 px above the reported screen height. For example, a screen
        // height of 1920 gives a real height of 2016, and the next line prints what the module
        // then reports.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(metrics.getScreenHeight() + 96);
        System.out.println("[return] screenMetrics with a 96 px navigation bar: real height " + metrics.getScreenRealHeight()
                + ", available height " + metrics.getAvailableScreenHeight());
        // Puts the real height back to the screen height so later examples see the display
        // unchanged.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(metrics.getScreenHeight());

        // Toasts.
        ((WeexToastModule) instance.getModule("toast")).showToast(2000, "保存成功");
        // ShadowToast keeps only the latest toast, so it is read right after each call; if
        // printLog shows no toast, the second line repeats this one.
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        ((WeexMyModule) instance.getModule("myModule")).printLog("页面加载完成");
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());

        // The no-network dialog.
        ((WeexCusDialogModule) instance.getModule("cusDialog")).showNoNetDialog();
        // getLatestDialog returns the most recently shown dialog, so it must be read before
        // anything else opens one.
        Dialog noNet = ShadowDialog.getLatestDialog();
        ExampleSupport.png(noNet, "no_net_dialog");
        // Clicking the positive button and then printing isShowing tells whether the button
        // dismisses the dialog.
        noNet.findViewById(R.id.btnPositive).performClick();
        System.out.println("[dialog] no-network dialog showing after its button: " + noNet.isShowing());

        // Password compare.
        WeexCompareModule compare = (WeexCompareModule) instance.getModule("compare");
        // comparisonPsw works on the values saved before it, so each save comes first; the second
        // comparison differs only in the last digit of the confirmation.
        compare.savePsw("135790");
        compare.saveConfirmpPsw("135790");
        compare.comparisonPsw(ExampleSupport.printing("compare.comparisonPsw same"));
        compare.saveConfirmpPsw("135791");
        compare.comparisonPsw(ExampleSupport.printing("compare.comparisonPsw different"));
        compare.clearPsw();

        // Message encryption.
        final WeexMsgEncryptModule encrypt = (WeexMsgEncryptModule) instance.getModule("msgEncrypt");
        // The decrypt call is made inside the encrypt callback with the encrypted string, so the
        // round trip runs only if encryption answers; the cast requires that answer to be a
        // String.
        encrypt.getRequstEncryptContentWithText("{\"amount\":\"12.50\"}", new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("[callback] msgEncrypt.getRequstEncryptContentWithText -> " + data);
                encrypt.getResponseDecodeContentWithEncryptString((String) data,
                        ExampleSupport.printing("msgEncrypt.getResponseDecodeContentWithEncryptString"));
            }

            // Keep-alive answers go through invoke as well, so either path starts the decrypt.
            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        });

        // The user draws 1-5-9 on a 600 px pattern, then the page shows an error and clears it.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("selectColor", "#1E6FD9");
        attrs.put("selectBackgroundColor", "#331E6FD9");
        attrs.put("lineWidth", "8");
        Map<String, Object> styles = new HashMap<>();
        styles.put("width", "600px");
        styles.put("height", "600px");
        WXLockPatternComponent lock = (WXLockPatternComponent) instance.createComponent("lock-pattern", null, "lockPattern",
                attrs, styles, "onStart", "onDrawing", "onComplete");
        instance.onRenderFinish();
        View lockView = lock.getHostView();
        // Measures and lays out the host view at exactly 600 by 600, matching the 600px styles, so
        // touch coordinates fall on a known area.
        lockView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        lockView.layout(0, 0, 600, 600);
        // 58, 299 and 540 lie on the diagonal, in the left, middle and right thirds (0–199,
        // 200–399, 400–599) of the 600 px square; these are the cells the comment above numbers 1,
        // 5 and 9.
        touch(lockView, MotionEvent.ACTION_DOWN, 58);
        touch(lockView, MotionEvent.ACTION_MOVE, 299);
        touch(lockView, MotionEvent.ACTION_MOVE, 540);
        // ACTION_UP at the last point ends the gesture.
        touch(lockView, MotionEvent.ACTION_UP, 540);
        ExampleSupport.png(lockView, "lock_pattern_drawn");
        // A picture is taken after each step, so error and clear can each be seen.
        lock.error();
        ExampleSupport.png(lockView, "lock_pattern_error");
        lock.clear();
        ExampleSupport.png(lockView, "lock_pattern_cleared");
    }

    /**
     * Sends one event at (at, at), which lies on the diagonal, with zero down time, event time and
     * meta state.
     */
    private static void touch(View view, int action, float at) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
    }

    /**
     * Writes size zero bytes, so the file's length equals size; an IOException becomes an
     * IllegalStateException and stops the run.
     */
    private static void writeFile(File file, int size) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
