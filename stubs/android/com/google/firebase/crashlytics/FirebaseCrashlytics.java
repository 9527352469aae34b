package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash reporting library's FirebaseCrashlytics (no crash reporting service is
 * reachable here), with only the members the app calls. It keeps the custom keys in memory and
 * writes breadcrumbs and recorded exceptions to the Android log while collection is enabled.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "CrashReports";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }

    /**
     * The custom keys set so far, for a crash report.
     */
    public Map<String, String> getCustomKeys() {
        synchronized (customKeys) {
            return new LinkedHashMap<>(customKeys);
        }
    }

    public void log(String message) {
        if (collectionEnabled) Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.w(TAG, "Non-fatal: " + getCustomKeys(), throwable);
    }
}
