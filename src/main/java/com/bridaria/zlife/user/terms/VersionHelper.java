/*
 * Reads the installed package's version code, 0 when the package cannot be found.
 */
package com.bridaria.zlife.user.terms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed version code, which decides whether the privacy prompt shows again.
 */
public class VersionHelper {
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From Android 9 the long code includes the major part; before it only the int
            // versionCode exists.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
