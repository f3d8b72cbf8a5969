/*
 * Stand-in for the UMeng share SDK's entry: one per process. Shares here finish when the content
 * is handed over, so no platform waits for an activity result; a result handed in is logged.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "activity result " + requestCode + " " + resultCode + ": no share waits for it");
    }
}
