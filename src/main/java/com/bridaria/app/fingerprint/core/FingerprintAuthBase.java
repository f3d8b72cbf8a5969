package com.bridaria.app.fingerprint.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base of the fingerprint auths (the platform's, Samsung's and Meizu's): whether the device
 * supports one and has fingers enrolled, and one identification at a time with a number of tries.
 * A no-match uses up a try; when none is left the sensor is stopped and the identification fails.
 */
public abstract class FingerprintAuthBase {

    /** What an identification reports to the page's side. */
    public interface FingerprintIdentifyListener {
        void onSuccess();

        /** A finger that did not match; availableTimes is the number of tries left. */
        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked, String msg);

        /** The sensor was locked before any try was made. */
        void onStartFailedByDeviceLocked();
    }

    /** Hears the exceptions an auth caught and went on from. */
    public interface ResultCallback {
        void onCatchException(Throwable exception);
    }

    /** Start and cancel run here, one after the other, in the order they were asked for. */
    private static final ExecutorService IDENTIFY_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "fingerprint-identify");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected Context context;
    private final ResultCallback resultCallback;
    private boolean supported;
    private boolean enrolled;

    private FingerprintIdentifyListener listener;
    private int maxAvailableTimes;
    private int numberOfFailures;
    private volatile boolean identifying;

    public FingerprintAuthBase(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;
    }

    public boolean isHardwareEnable() {
        return supported;
    }

    public boolean isRegisteredFingerprint() {
        return enrolled;
    }

    /** Identifies with up to maxAvailableTimes tries, reporting to the listener. */
    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        this.listener = listener;
        this.maxAvailableTimes = maxAvailableTimes;
        this.numberOfFailures = 0;
        this.identifying = true;
        startIdentify();
    }

    /** Stops the identification running, if any; it then reports nothing more. */
    public void cancel() {
        if (identifying) {
            identifying = false;
            cancelIdentify();
        }
    }

    protected void setSupported(boolean supported) {
        this.supported = supported;
    }

    protected void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    protected void logException(Throwable exception) {
        if (resultCallback != null) {
            resultCallback.onCatchException(exception);
        }
    }

    protected void runOnIdentifyThread(Runnable runnable) {
        IDENTIFY_THREAD.execute(runnable);
    }

    protected void notifySuccess() {
        if (!identifying) {
            return;
        }
        identifying = false;
        listener.onSuccess();
    }

    protected void notifyNoMatch() {
        if (!identifying) {
            return;
        }
        numberOfFailures++;
        int availableTimes = Math.max(maxAvailableTimes - numberOfFailures, 0);
        listener.onNotMatch(availableTimes);
        if (availableTimes == 0) {
            identifying = false;
            cancelIdentify();
            listener.onFailed(false, null);
        } else if (usesFallbackFlow()) {
            // This sensor ends its session on a no-match: listen again for the next try.
            startIdentify();
        }
    }

    protected void notifyFailure(boolean isDeviceLocked, String msg) {
        if (!identifying) {
            return;
        }
        identifying = false;
        if (isDeviceLocked && numberOfFailures == 0) {
            listener.onStartFailedByDeviceLocked();
        } else {
            listener.onFailed(isDeviceLocked, msg);
        }
    }

    protected abstract void startIdentify();

    protected abstract void cancelIdentify();

    /** Whether the sensor stops after a no-match, so that each try starts it again. */
    protected boolean usesFallbackFlow() {
        return true;
    }
}
