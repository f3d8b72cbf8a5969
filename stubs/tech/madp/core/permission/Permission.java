/* Stand-in for the MADP permission groups. */
package tech.madp.core.permission;

import android.Manifest;

public class Permission {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
