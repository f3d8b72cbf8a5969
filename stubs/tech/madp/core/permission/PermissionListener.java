/* Stand-in for MADP: the answer to a permission request. */
package tech.madp.core.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
