/*
 * Starts APPMainActivity under Robolectric for each test, takes the "deviceInfo" module from its
 * Weex instance, and calls the module's methods with one recording callback. Before each call,
 * platform state is staged through Robolectric shadows for connectivity, telephony, permissions,
 * location providers and the package manager. Answers are then checked either as the whole list in
 * call order or through last(). The display qualifier in @Config fixes the screen, so the
 * screen-size answer is predictable.
 */
package com.bridaria.app.module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.bridaria.app.APPMainActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's module "deviceInfo" on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class WeexDeviceInfoModuleTest {
    private APPMainActivity main;
    private WeexDeviceInfoModule module;
    private final List<Object> answers = new ArrayList<>();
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

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the Weex instance is
        // read from a fully started activity.
        main = Robolectric.buildActivity(APPMainActivity.class).setup().get();
        module = (WeexDeviceInfoModule) main.getWXSDKInstance().getModule("deviceInfo");
    }

    /**
     * Newest answer. Throws IndexOutOfBoundsException if nothing has been answered yet.
     */
    private Object last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void deviceFactsComeFromThePlatform() {
        // Stages a connected Wi-Fi network as the active one, which getCommType reports as "WIFI".
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        module.getClientVersion(callback);
        module.getDeviceType(callback);
        module.getBrand(callback);
        module.getModel(callback);
        module.getDeviceVersion(callback);
        module.getScreenSize(callback);
        module.isFullScreen(callback);
        module.getCommType(callback);
        // One answer per call, in call order. "5.4" follows from the config: 360dp by 780dp at
        // xxhdpi (480 dpi) is 1080 by 2340 px, or 2.25 by 4.875 inches, about 5.37 inches
        // diagonal, rounded to 5.4.
        assertEquals(java.util.Arrays.asList("1.0.1", "Android", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                "5.4", "true", "WIFI"), answers);
    }

    @Test
    public void imeiAfterGrantEmptyAfterRefusal() {
        // The IMEI is answered as-is while READ_PHONE_STATE is granted.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        module.getIMEI(callback);
        assertEquals("860000000000001", last());

        // After the permission is denied, the module shows an alert. Pressing its negative button
        // and idling the main looper delivers an empty string, so the list ends with the IMEI and
        // then "".
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        module.getIMEI(callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("860000000000001", ""), answers);
    }

    @Test
    public void cacheSizeIsMeasuredAndClearingEmptiesIt() throws Exception {
        // A 2560-byte file inside a subdirectory: 2560 / 1024 = 2.5, reported as "2.50KB". This
        // shows the size includes nested directories and is formatted to two decimals.
        File dir = new File(main.getCacheDir(), "pages");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "page.js"))) {
            out.write(new byte[2560]);
        }
        module.getCacheSize(callback);
        assertEquals("2.50KB", last());
        module.clearCache(callback);
        assertEquals("success", last());
        // Clearing leaves the cache directory with no entries at all, the subdirectory included,
        // and a second measure reads "0B".
        assertEquals(0, main.getCacheDir().list().length);
        module.getCacheSize(callback);
        assertEquals("0B", last());
    }

    @Test
    public void locationServiceStateAndItsSettings() {
        ShadowLocationManager locations = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // With both the GPS and network providers off, the check answers false. Enabling only the
        // network provider makes it true, so either provider is enough.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        module.checkLocationService(callback);
        assertEquals(false, last());
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        module.checkLocationService(callback);
        assertEquals(true, last());

        module.gotoLocServiceSetting();
        // The shadow records the started intent, whose action must be the location-source settings
        // action.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void openThirdAppAnswersByArgumentsAndInstallation() {
        // Expected codes in order: empty package gives "001", null class gives "001", not yet
        // installed gives "002", installed gives "000" and the app is launched, and a missing
        // class gives "001".
        module.openThirdApp("", "com.example.bank.MainActivity", callback);
        module.openThirdApp("com.example.bank", null, callback);
        module.openThirdApp("com.example.bank", "com.example.bank.MainActivity", callback);
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.example.bank";
        bank.applicationInfo = new ApplicationInfo();
        bank.applicationInfo.packageName = bank.packageName;
        shadowOf(main.getPackageManager()).installPackage(bank);
        module.openThirdApp("com.example.bank", "com.example.bank.MainActivity", callback);
        // A class the installed app does not have cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        module.openThirdApp("com.example.bank", "com.example.bank.NoSuchActivity", callback);

        List<String> codes = new ArrayList<>();
        for (Object answer : answers) {
            codes.add(JSON.parseObject((String) answer).getString("errCode"));
        }
        assertEquals(java.util.Arrays.asList("001", "001", "002", "000", "001"), codes);
        // Only the fourth call started an activity, so that launch is the next one recorded: an
        // explicit component carrying the launcher category.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.bank", "com.example.bank.MainActivity"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
