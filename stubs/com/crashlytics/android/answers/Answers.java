// Stand-in for Fabric Answers analytics (not served here): custom events go to android.util.Log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Answers.
 */
public class Answers extends Kit {
    private static Answers instance;

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public static void logCustom(String event, String key, String value) {
        // Only logs at info level, while Answers would send the event.
        Log.i("Answers", event + ": " + key + "=" + value);
    }
}
