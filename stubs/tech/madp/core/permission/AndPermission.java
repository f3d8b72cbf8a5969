/*
 * Stand-in for the MADP permission helper. A request answers from the platform's real grant
 * state: all granted -> onSucceed; else, where the platform says a rationale should be shown and
 * a rationale listener is set, the listener decides (resume answers again, cancel refuses);
 * otherwise onFailed with the denied permissions.
 */
package tech.madp.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when a denied permission may no longer be asked for: the platform shows no rationale. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!hasPermission(context, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    public static SettingDialog defaultSettingDialog(Context context) {
        return new SettingDialog(context);
    }

    public static class Request {
        private final Context mContext;
        private final List<String> mPermissions = new ArrayList<>();
        private int mRequestCode;
        private PermissionListener mListener;
        private RationaleListener mRationaleListener;

        Request(Context context) {
            mContext = context;
        }

        public Request requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            mPermissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request permission(String[]... groups) {
            for (String[] group : groups) {
                mPermissions.addAll(Arrays.asList(group));
            }
            return this;
        }

        public Request callback(PermissionListener listener) {
            mListener = listener;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            mRationaleListener = listener;
            return this;
        }

        public void start() {
            List<String> denied = denied();
            if (!denied.isEmpty() && mRationaleListener != null && shouldShowRationale(denied)) {
                mRationaleListener.showRequestPermissionRationale(mRequestCode, new Rationale() {
                    @Override
                    public void cancel() {
                        answer(denied());
                    }

                    @Override
                    public void resume() {
                        answer(denied());
                    }
                });
                return;
            }
            answer(denied);
        }

        private List<String> denied() {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (!hasPermission(mContext, permission)) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        private boolean shouldShowRationale(List<String> denied) {
            if (mContext instanceof Activity) {
                for (String permission : denied) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private void answer(List<String> denied) {
            if (mListener == null) {
                return;
            }
            if (denied.isEmpty()) {
                mListener.onSucceed(mRequestCode, Collections.unmodifiableList(mPermissions));
            } else {
                mListener.onFailed(mRequestCode, denied);
            }
        }
    }

    /** Says why the permissions are needed; continue resumes the request, the negative button is the caller's. */
    public static class RationaleDialog {
        private final android.app.AlertDialog.Builder mBuilder;

        RationaleDialog(Context context, final Rationale rationale) {
            mBuilder = new android.app.AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("权限申请")
                    .setMessage("需要您授予相关权限才能继续使用该功能")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rationale.resume();
                        }
                    });
        }

        public RationaleDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        public void show() {
            mBuilder.show();
        }
    }

    /** Tells the user to grant the permissions in the app's settings, which it opens. */
    public static class SettingDialog {
        private final Context mContext;

        SettingDialog(Context context) {
            mContext = context;
        }

        public void show() {
            new android.app.AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle("权限申请失败")
                    .setMessage("请在设置中授予相关权限")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", mContext.getPackageName(), null));
                            mContext.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
