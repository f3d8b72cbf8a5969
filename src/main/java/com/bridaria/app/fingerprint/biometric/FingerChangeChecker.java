package com.bridaria.app.fingerprint.biometric;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tech.madp.core.utils.MADPLogger;

/**
 * Tells a change of the enrolled fingers from a record of their ids of its own, kept apart from
 * the keystore key. The first check records the fingers enrolled then.
 */
public class FingerChangeChecker {
    private static final String PREFS = "finger_change_checker";
    private static final String KEY_IDS = "enrolled_ids";

    public static boolean isChanged(Activity activity) {
        String current = enrolledIds(activity);
        if (current == null) {
            return false;
        }
        String recorded = prefs(activity).getString(KEY_IDS, null);
        if (recorded == null) {
            prefs(activity).edit().putString(KEY_IDS, current).apply();
            return false;
        }
        return !recorded.equals(current);
    }

    /** Takes the fingers enrolled now as the ones later checks compare with. */
    public static void record(Context context) {
        String current = enrolledIds(context);
        if (current != null) {
            prefs(context).edit().putString(KEY_IDS, current).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The enrolled fingers' ids, sorted; null where the platform does not list them. */
    private static String enrolledIds(Context context) {
        try {
            // The list of enrolled fingers is not public API, so it is asked for by name.
            Object manager = context.getSystemService(Context.FINGERPRINT_SERVICE);
            List<?> fingers = (List<?>) manager.getClass().getMethod("getEnrolledFingerprints").invoke(manager);
            List<Integer> ids = new ArrayList<>();
            for (Object finger : fingers) {
                Method id;
                try {
                    id = finger.getClass().getMethod("getBiometricId");
                } catch (NoSuchMethodException e) {
                    id = finger.getClass().getMethod("getFingerId");
                }
                ids.add((Integer) id.invoke(finger));
            }
            Collections.sort(ids);
            return ids.toString();
        } catch (Exception e) {
            MADPLogger.d("FingerChangeChecker", e);
            return null;
        }
    }
}
