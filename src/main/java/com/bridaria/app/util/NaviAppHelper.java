package com.bridaria.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import tech.madp.core.utils.MADPLogger;

/**
 * Finds the installed map apps and starts one navigating to a destination. The coordinates come
 * as the Baidu map shows them (bd09ll); Amap and Tencent Maps take gcj02, so they get them
 * converted (coordinates that do not parse are passed on as they are).
 */
public class NaviAppHelper {
    private static final String TAG = "NaviAppHelper";
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiduNavi(Context ctx, String lat, String lng, String name) {
        open(ctx, "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + encode(name) + "&coord_type=bd09ll&mode=driving&src=" + ctx.getPackageName());
    }

    public static void openAmapNavi(Context ctx, String lat, String lng, String name) {
        String[] gcj = toGcj02(lat, lng);
        open(ctx, "com.autonavi.minimap", "amapuri://route/plan/?sourceApplication=" + ctx.getPackageName()
                + "&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + encode(name) + "&dev=0&t=0");
    }

    public static void openTencentNavi(Context ctx, String lat, String lng, String name) {
        String[] gcj = toGcj02(lat, lng);
        open(ctx, "com.tencent.map", "qqmap://map/routeplan?type=drive&to=" + encode(name)
                + "&tocoord=" + gcj[0] + "," + gcj[1] + "&referer=" + ctx.getPackageName());
    }

    private static void open(Context ctx, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // The context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MADPLogger.d(TAG, "cannot open " + packageName + ": " + e.getMessage());
        }
    }

    private static String encode(String text) {
        return Uri.encode(text == null ? "" : text);
    }

    /** bd09ll to gcj02, as {lat, lng}. */
    private static String[] toGcj02(String lat, String lng) {
        try {
            double x = Double.parseDouble(lng) - 0.0065;
            double y = Double.parseDouble(lat) - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            return new String[]{String.valueOf(z * Math.sin(theta)), String.valueOf(z * Math.cos(theta))};
        } catch (NumberFormatException | NullPointerException e) {
            return new String[]{lat, lng};
        }
    }
}
