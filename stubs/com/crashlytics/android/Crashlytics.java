// Stand-in for Crashlytics crash reporting (not served here): logs go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics.
 */
public class Crashlytics extends Kit {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        // Only writes to logcat, while Crashlytics records a non-fatal report.
        Log.e("Crashlytics", "logException", throwable);
    }
}
