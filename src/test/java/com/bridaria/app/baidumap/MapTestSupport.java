/*
 * Helpers for the map tests. mainScreen grants the location permissions if asked, puts a last
 * known GPS fix in the location service, redirects System.out into OUT and only then builds the
 * main screen, so events printed at start-up are kept; settle, attrs and Answers help drive
 * components and collect their answers.
 */
package com.bridaria.app.baidumap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bridaria.app.APPMainActivity;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The map tests' start: the main screen, the device at 34.7541,113.6660, printed events kept in OUT. */
public class MapTestSupport {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Taken when the class loads, before any redirect, so tests can put the console back.
     */
    public static final PrintStream CONSOLE = System.out;
    public static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    public static APPMainActivity mainScreen(boolean locationAllowed) {
        Application app = RuntimeEnvironment.getApplication();
        if (locationAllowed) {
            shadowOf(app).grantPermissions(LOCATION);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7541);
        fix.setLongitude(113.6660);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // OUT is shared by all tests and emptied here, so it holds only this screen's output.
        OUT.reset();
        System.setOut(new PrintStream(OUT, true));
        return Robolectric.buildActivity(APPMainActivity.class).setup().get();
    }

    /** Runs what the main looper has due within the next 300 ms. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static Map<String, Object> attrs(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate: attrs("height", 600) gives {height=600}; an odd count throws,
        // a non-string key fails the cast, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Keeps every answer in arrival order, whether the component answers once or keeps the
     * callback alive.
     */
    public static class Answers implements JSCallback {
        public final List<Object> list = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            list.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            list.add(data);
        }
    }
}
