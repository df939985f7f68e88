/*
 * Builds the system notification for an incoming Firebase data message. customizeNotification
 * reads title, message, urlPath and imageUrl from the data map and builds a PendingIntent that
 * opens MainActivity. It then picks a big-picture notification when imageUrl is non-empty, or a
 * big-text one otherwise. The picture path downloads the image synchronously and falls back to the
 * text path on any exception. Both paths run their builder through
 * PushUtils.setNotificationCommonSetting for priority, category, full-screen intent and sound.
 */
package app.fendetia.android.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.fendetia.android.R;
import app.fendetia.android.view.main.MainActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

public class BasicNotificationCenter {

    private Context context;

    public BasicNotificationCenter(Context context) {
        this.context = context;
    }

    public Notification customizeNotification(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String urlPath = remoteMessage.getData().get("urlPath");
        String imageUrl = remoteMessage.getData().get("imageUrl");
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so a tap
        // returns to that instance instead of stacking another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;

        // Only values starting with "http" are attached. Request code 1 keeps this PendingIntent
        // apart from the plain one, because extras are ignored when PendingIntents are matched.
        // With FLAG_UPDATE_CURRENT, two URL pushes both end up opening the newer URL.
        if (!TextUtils.isEmpty(urlPath) && urlPath.startsWith("http")) {
            intent.putExtra("urlPath", urlPath);
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // A null or empty imageUrl selects the text layout; any other value is tried as an image.
        if (!TextUtils.isEmpty(imageUrl)) {
            return customizeImageNotification(title, message, imageUrl, pendingIntent);
        } else {
            return customizeLargeTextNotification(title, message, pendingIntent);
        }
    }

    /**
     * Opens and reads the connection on the calling thread, so this blocks until the download
     * ends. Any exception, including a malformed URL, yields the big-text notification instead.
     */
    private Notification customizeImageNotification(String title, String message, String imageUrl, PendingIntent intent) {
        Timber.d("customize notification");

        try {
            URL url = new URL(imageUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();

            BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setBigContentTitle(title)
                    .setSummaryText(message);
            // The large icon is the app's push drawable, not the downloaded bitmap. The common
            // settings are applied last, onto the fully chained compat builder.
            return PushUtils.setNotificationCommonSetting(new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.push)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                    .setContentIntent(intent)
                    .setStyle(bigPictureStyle)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true), intent).build();
        } catch (Exception e) {
            return customizeLargeTextNotification(title, message, intent);
        }
    }

    /**
     * On API 16 and up, uses the framework builder with a BigTextStyle whose summary is the time
     * from PushUtils.getTime. Older versions get a plain compat notification with no expanded
     * style.
     */
    private Notification customizeLargeTextNotification(String title, String message, PendingIntent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Timber.d("higher version than jelly bean");
            Notification.Builder mBuilder = new Notification.Builder(context);
            // Common settings go first here; none of the later setters touch priority, category,
            // full-screen intent or sound.
            mBuilder = PushUtils.setNotificationCommonSetting(mBuilder, intent);
            mBuilder.setSmallIcon(R.drawable.push);

            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setWhen(System.currentTimeMillis());
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle().bigText(message)
                    .setSummaryText(PushUtils.getTime());
            mBuilder.setStyle(bigTextStyle);
            mBuilder.setContentIntent(intent);
            mBuilder.setAutoCancel(true);
            // The count shown is always 1; it is not accumulated across pushes.
            mBuilder.setNumber(1);
            return mBuilder.build();
        } else {
            Timber.d("lower version than jelly bean");
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            return PushUtils.setNotificationCommonSetting(mBuilder, intent)
                    .setSmallIcon(R.drawable.push)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(intent)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .build();
        }
    }
}
