/*
 * Shared helpers for the notification builders. One overload each, for compat and framework
 * builders, applies alarm-style priority, category, full-screen intent and sound. The rest keeps a
 * persisted badge counter, broadcasts it to the launcher, and formats a timestamp for notification
 * summaries. The badge path reads and writes the badge_count preference, then resolves this app's
 * launcher activity to address the broadcast.
 */
package app.fendetia.android.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import app.fendetia.android.utils.NaraePreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PushUtils {

    /**
     * If used as Android vibration patterns, entries alternate wait and vibrate durations in
     * milliseconds, starting with a wait. So {100, 1000} waits 100 ms, then vibrates for one
     * second.
     */
    public static long[] defaultVibrationPattern = {100, 1000};
    public static long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400, 100, 200, 300, 400, 500, 400, 300, 200, 400};

    /**
     * Compat overload: the sound set last is the default alarm tone, unlike the framework overload
     * below.
     */
    public static NotificationCompat.Builder setNotificationCommonSetting(NotificationCompat.Builder builder,
                                                                          PendingIntent intent) {
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setCategory(Notification.CATEGORY_ALARM);
        builder.setFullScreenIntent(intent, true);
        builder.setDefaults(Notification.DEFAULT_SOUND);

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        return builder;
    }

    /**
     * Framework overload: same priority, category and full-screen settings, but the sound set last
     * is the default notification tone.
     */
    public static Notification.Builder setNotificationCommonSetting(Notification.Builder builder,
                                                                          PendingIntent intent) {
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setCategory(Notification.CATEGORY_ALARM);
        builder.setFullScreenIntent(intent, true);
        builder.setDefaults(Notification.DEFAULT_SOUND);

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) == null
                && RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) == null) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        return builder;
    }

    /**
     * Pre-increments the stored count, so the first call stores and sends 1. The new count is
     * saved even when no launcher class is found and nothing is broadcast.
     */
    public static void setBadge(Context context) {
        String launcherClassName = getLauncherClassName(context);
        int mNotificationCount = NaraePreference.getInstance(context).getValue("badge_count", 0);
        NaraePreference.getInstance(context).put("badge_count", ++mNotificationCount);
        if (launcherClassName == null) {
            return;
        }
        // The broadcast carries the count, this package name and the launcher activity, so a
        // receiving launcher can badge that icon.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", mNotificationCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * Scans every launcher activity on the device and returns the first whose package matches this
     * app, ignoring case; returns null when none does.
     */
    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;

    }

    public static String getTime() {
        // hh is the 12-hour clock with no AM/PM marker, so 14:05:09 formats as 02:05:09, in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
