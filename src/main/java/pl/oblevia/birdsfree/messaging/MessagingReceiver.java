/*
 * Receives broadcasts and acts only on the "cm_messaging_action" action, reading a serialized map
 * from the "remote_message_data" extra. When that map holds both the LAST_UPDATE key and a
 * "message" key, the update value is stored in Preferences and the message is shown as a
 * notification that opens SplashActivity. Any exception in this path is posted to the EventBus as
 * an EventException and logged, not rethrown.
 */
package pl.oblevia.birdsfree.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.camocode.android.common.tools.CMLog;
import com.camocode.android.messaging.Const;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import pl.oblevia.birdsfree.R;
import pl.oblevia.birdsfree.SplashActivity;
import pl.oblevia.birdsfree.events.EventException;
import pl.oblevia.birdsfree.helpers.Analytics;
import pl.oblevia.birdsfree.helpers.Preferences;

public class MessagingReceiver extends BroadcastReceiver implements Const {

    @Override
    public void onReceive(Context context, Intent intent) {
        CMLog.d("CMMessaging", "intent action: " + intent.getAction());

        if (intent.getAction().equals("cm_messaging_action")) {
            try {
                // A missing extra leaves the map null, so containsKey throws; a value of another
                // type fails the cast. Both cases land in the catch below.
                @SuppressWarnings("unchecked") HashMap<String, Object> remoteMessageData = (HashMap<String, Object>) intent.getSerializableExtra("remote_message_data");

                // Both keys are required; if either is missing, nothing is stored and no
                // notification is shown.
                if (remoteMessageData.containsKey(Preferences.Keys.LAST_UPDATE) && remoteMessageData.containsKey("message")) {

                    // The value must be a String, otherwise the cast throws into the catch.
                    Preferences.putString(context, Preferences.Keys.LAST_UPDATE, (String) remoteMessageData.get(Preferences.Keys.LAST_UPDATE));

                    String message = (String) remoteMessageData.get("message");

                    showNotification(context, message);
                }
            } catch (Exception exception) {
                EventBus.getDefault().post(new EventException(exception));
                Log.d("FCM", "error", exception);
            }
        }
    }

    private void showNotification(Context context, String message) {

        Intent resultIntent = new Intent(context, SplashActivity.class);
        // The extra marks the launch as coming from a notification, so SplashActivity can tell it
        // apart.
        resultIntent.putExtra("notification", "showNotification");

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, resultIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Lollipop and later get the silhouette icon; older versions use the launcher icon.
        mBuilder.setSmallIcon((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.ic_silhouette : R.drawable.ic_launcher);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setContentIntent(pendingIntent);
        // Value 1 is NotificationCompat's high priority, which is used on versions without
        // channels.
        mBuilder.setPriority(1);
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later require a channel, so the high-importance "group" channel is created
        // and attached before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            String channelID = "group";
            NotificationChannel channel = new NotificationChannel(channelID, "MC3", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channel.getId());
        }

        if (mNotificationManager != null) {
            // The fixed id 1 means each new message replaces the previous notification instead of
            // adding another.
            mNotificationManager.notify(1, mBuilder.build());
        }

        // Logged after the notify call, including when the manager was null and nothing was shown.
        Analytics.logNotification("received");
    }
}
