/*
 * Thin static wrappers that each send one custom event with a single attribute.
 */
package pl.oblevia.birdsfree.helpers;

import com.crashlytics.android.answers.Answers;

/**
 * Sends the app's analytics events to Answers.
 */
public class Analytics {

    public static void logEvent(String name, String key, String value) {
        Answers.getInstance().logCustom(name, key, value);
    }

    public static void logNotification(String status) {
        logEvent("notification", "status", status);
    }

    /**
     * For example, logScreen("WallpapersScreen") sends the event screen with
     * name=WallpapersScreen.
     */
    public static void logScreen(String screenName) {
        logEvent("screen", "name", screenName);
    }
}
