package com.bridaria.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast with the given text, shown for a duration in milliseconds.
 */
public class CustomToast {
    private final Toast toast;

    public CustomToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the text for duration milliseconds: a long toast beyond the short one's two seconds,
     * hidden again once the duration has passed.
     */
    public void show(int duration) {
        if (duration > 2000) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, Math.max(duration, 0));
    }
}
