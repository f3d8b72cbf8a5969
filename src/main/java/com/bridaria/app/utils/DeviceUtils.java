/*
 * Answers questions about the device: version and model texts, the IMEI, display size and shape,
 * the connection type and the location service. Each method is a standalone static call that reads
 * the platform when called; only the display methods share ScreenUtils' real pixel sizes, so they
 * count the system bars.
 */
package com.bridaria.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Facts about the device, its display, its network and its location service.
 */
public class DeviceUtils {

    /**
     * Displays at least this much taller than wide (about 18:9) count as full screen.
     */
    private static final float FULL_SCREEN_RATIO = 1.97f;

    /**
     * The installed version name, "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceType() {
        return "Android";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The IMEI; "" when the platform has none or keeps it from this app.
     */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // Android 8 added getImei; earlier releases only have getDeviceId, so the branch picks
            // the call the running release has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            // From Android 10 on only privileged apps may read it.
        }
        // A caught SecurityException and a null from the platform both end as the empty string, so
        // callers never get null.
        return imei == null ? "" : imei;
    }

    /**
     * The display's diagonal in inches, one decimal, e.g. "6.1".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels over dots per inch give inches per side: 1080 px at 420 dpi is about 2.57, 2340
        // px about 5.57, so the diagonal is about 6.14 and prints "6.1".
        double width = ScreenUtils.getScreenRealWidth(context) / metrics.xdpi;
        double height = ScreenUtils.getScreenRealHeight(context) / metrics.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    public static boolean isFullScreen(Context context) {
        float width = ScreenUtils.getScreenRealWidth(context);
        float height = ScreenUtils.getScreenRealHeight(context);
        // Long side over short side, so orientation does not matter: 2340 by 1080 gives 2.17 and
        // counts, 1920 by 1080 gives 1.78 and does not.
        return Math.max(width, height) / Math.min(width, height) >= FULL_SCREEN_RATIO;
    }

    /**
     * The connection in use: "WIFI", "2G", "3G", "4G", "5G", another type's name, or "NONE".
     */
    @SuppressWarnings("deprecation")
    public static String getCommType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi and mobile, such as ethernet, is answered with the
        // platform's own type name.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // Mobile connections are graded by subtype: the listed old ones are 2G, LTE and IWLAN 4G,
        // NR 5G, and every other subtype, including any the switch does not list, falls to "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // An unknown subtype gets the type name rather than a guessed generation.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return info.getTypeName();
            default:
                return "3G";
        }
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough; a missing manager counts as
        // off.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void gotoLocServiceSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True when the soft navigation bar takes part of the display from the app.
     */
    public static boolean isNavigationBarShown(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize gives the area left to the app and getRealSize the whole display; the bar may
        // sit at the bottom or, in landscape, at a side, so either axis being larger counts.
        return realSize.y > size.y || realSize.x > size.x;
    }
}
