/*
 * Drives the app's push-message receiver with broadcasts that carry a message-data extra, then
 * checks what it stores, shows and logs. Each test builds the extra with message and delivers it
 * with send. Robolectric's shadow notification manager and log then show the result. The cases are
 * a normal update, a map without the message key, and an extra that is a String where a map is
 * expected.
 */
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import pl.oblevia.birdsfree.helpers.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Both branches use the same extra key, so a String can reach the receiver where a map is
     * expected; the last test relies on this to force the cast failure.
     */
    private void send(Object data) {
        Intent intent = new Intent("cm_messaging_action");
        if (data instanceof HashMap) {
            intent.putExtra("remote_message_data", (HashMap<?, ?>) data);
        } else {
            intent.putExtra("remote_message_data", (String) data);
        }
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before send
        // returns and the assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null message leaves out the "message" key, which gives the incomplete map used by the
     * second test.
     */
    private static HashMap<String, Object> message(String lastUpdate, String message) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(Preferences.Keys.LAST_UPDATE, lastUpdate);
        if (message != null) {
            data.put("message", message);
        }
        return data;
    }

    @Test
    public void pushMessageIsStoredAndNotifiedOpeningTheSplashScreen() {
        send(message("2026-12-01", "New birds are here"));
        // The second message has the later LAST_UPDATE and its own text, so the assertions can
        // show that it replaced the first.
        send(message("2026-12-02", "Even more birds"));

        assertEquals("2026-12-02", Preferences.getString(app, Preferences.Keys.LAST_UPDATE, null));
        // Two sends leave one notification under id 1, so the second message replaces the first
        // instead of adding another.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Even more birds", shadowOf(notification).getContentText());
        assertEquals("group", notification.getChannelId());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The first entry under the "Answers" log tag must mention the notification.
        assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.contains("notification"));
    }

    @Test
    public void messageWithoutBothKeysDoesNothing() {
        send(message("2026-12-01", null));

        // A map with only LAST_UPDATE stores nothing, not even that date, so both keys must be
        // present before anything is saved or shown.
        assertNull(Preferences.getString(app, Preferences.Keys.LAST_UPDATE, null));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void brokenExtraIsReportedAsException() {
        send("not a map");

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Casting the String extra to a map throws ClassCastException; the receiver logs it under
        // the "FCM" tag without crashing and shows no notification.
        assertEquals(ClassCastException.class, ShadowLog.getLogsForTag("FCM").get(0).throwable.getClass());
    }
}
