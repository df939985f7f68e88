/*
 * Turns each incoming push message into a system notification and then updates the badge. The
 * notification is built by the notification-center class that matches the device's API level.
 */
package app.fendetia.android.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows each push message as a notification and counts it on the badge.
 */
public class FendetiaMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new OreoNotificationCenter(this).customizeNotification(remoteMessage);
        } else {
            notification = new BasicNotificationCenter(this).customizeNotification(remoteMessage);
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time, cut to int, is the notification id. Messages received in different
        // milliseconds therefore do not replace each other, while two in the same millisecond
        // share an id.
        manager.notify((int) System.currentTimeMillis(), notification);
        PushUtils.setBadge(this);
    }
}
