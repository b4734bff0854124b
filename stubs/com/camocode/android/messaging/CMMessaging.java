// Stand-in for the camocode messaging SDK (not served here): initialise registers the app's receiver
// for the "cm_messaging_action" broadcast that the SDK would send for a push message.
package com.camocode.android.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Stand-in for CMMessaging.
 */
public class CMMessaging {

    public static void initialise(Context context, String senderId, Class<? extends BroadcastReceiver> receiverClass) {
        try {
            BroadcastReceiver receiver = receiverClass.getDeclaredConstructor().newInstance();
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter("cm_messaging_action"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
