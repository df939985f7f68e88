/*
 * Builds the system notification for a Firebase data message using channel-based
 * Notification.Builder constructors, which need API 26. It extracts the same four data fields,
 * routes the tap to MainActivity through a PendingIntent, and chooses a big-picture layout for a
 * non-empty imageUrl or a big-text layout otherwise. The image is downloaded synchronously, and
 * any exception falls back to the big-text path. Both layouts take priority, category, full-screen
 * intent and sound from PushUtils.setNotificationCommonSetting.
 */
package app.fendetia.android.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.fendetia.android.R;
import app.fendetia.android.view.main.MainActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

public class OreoNotificationCenter {

    private Context context;

    public OreoNotificationCenter(Context context) {
        this.context = context;
    }

    public Notification customizeNotification(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String urlPath = remoteMessage.getData().get("urlPath");
        String imageUrl = remoteMessage.getData().get("imageUrl");
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;

        // Request code 1 versus 0 keeps the URL-carrying PendingIntent separate, since extras do
        // not count when PendingIntents are matched. FLAG_UPDATE_CURRENT lets the latest URL push
        // overwrite an earlier one's urlPath.
        if (!TextUtils.isEmpty(urlPath) && urlPath.startsWith("http")) {
            intent.putExtra("urlPath", urlPath);
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            return customizeImageNotification(title, message, imageUrl, pendingIntent);
        } else {
            return customizeLargeTextNotification(title, message, pendingIntent);
        }
    }

    private Notification customizeImageNotification(String title, String message, String imageUrl, PendingIntent intent) {
        Timber.d("customize notification");

        // The app_id string doubles as the notification channel id. On Android O and later, a
        // notification posted to a channel that is not registered is not shown.
        String channelId = context.getString(R.string.app_id);
        // Created outside the try, but the fallback in the catch builds its own builder, so
        // nothing set here carries over to it.
        Notification.Builder builder = new Notification.Builder(context, channelId);
        try {
            URL url = new URL(imageUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();

            BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setBigContentTitle(title)
                    .setSummaryText(message);
            builder = PushUtils.setNotificationCommonSetting(builder, intent);
            // The downloaded bitmap is also the large icon here. An empty title is replaced by the
            // message so the collapsed row still has a heading.
            builder.setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.push)
                    .setContentTitle(title.isEmpty() ? message : title)
                    .setContentText(message)
                    .setSubText("펼쳐서 자세한 내용을 확인하실 수 있어요!")
                    .setContentIntent(intent)
                    .setStyle(bigPictureStyle)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            return builder.build();
        } catch (Exception e) {
            return customizeLargeTextNotification(title, message, intent);
        }
    }

    /**
     * Same text layout as the framework path for older versions, but bound to the app_id channel.
     * The expanded view shows the whole message, with the time from PushUtils.getTime as its
     * summary.
     */
    private Notification customizeLargeTextNotification(String title, String message, PendingIntent intent) {
        Timber.d("customizeLargeTextNotification");

        String channelId = context.getString(R.string.app_id);
        Notification.Builder mBuilder = new Notification.Builder(context, channelId);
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
        mBuilder.setNumber(1);
        return mBuilder.build();
    }
}
