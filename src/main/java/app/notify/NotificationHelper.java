/*
 * Static helpers for system notifications, sharing no state and needing no call order. One reports
 * whether this app may post notifications. One posts a notification that opens MainActivity with
 * given extras. One opens the system notification settings for this app.
 */
package app.notify;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.wejoy.weparty.R;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.util4.AppInfo;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class NotificationHelper {

    /**
     * On API 24 and later the answer comes from NotificationManagerCompat. Below that, the AppOps
     * check for posting notifications is called through reflection, and any reflective failure
     * reports notifications as enabled.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= 24) {
            return manager.areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is not used.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; every other mode returns false.
                return (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                     | InvocationTargetException | IllegalAccessException | RuntimeException ignored) {
                return true;
            }
        }
    }

    // Notify
    public static void showNotification(Context context, int notifyId, String channelId, String channelName, String title, String content, Map<String, String> data) {
        // Every entry of data becomes a string extra, so data must not be null. An empty map adds
        // no extras.
        Intent intent = new Intent(context, MainActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // If MainActivity is already in the task, the activities above it are closed rather than
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code notifyId with FLAG_UPDATE_CURRENT gives each notification id its own
        // PendingIntent. Reusing an id replaces the extras seen by that id's notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //Notification Sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The notification goes to the channel with this id, which is created below on API 26 and
        // later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        // Tapping the notification opens the intent and also dismisses the notification.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(0);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(content);
        // Big text style lets long content expand instead of being cut to a single line.
        notificationBuilder.setStyle(style);
        // This sound only applies below API 26; from API 26 the channel's settings decide the
        // sound.
        notificationBuilder.setSound(soundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every call, and creating a channel with an id that already exists does
            // not add a second channel.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // Posting again with an id already in use replaces that notification.
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Opens this app's notification settings page. API 26 and later passes the package through the
     * documented extra; older releases pass it through the app_package and app_uid extras.
     */
    public static void openNotificationSettings(Context context) {
        String packageName = AppInfo.getPackageName();
        Intent information = new Intent();
        int sdkVersion = Build.VERSION.SDK_INT;
        information.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        if (sdkVersion >= Build.VERSION_CODES.O) {
            information.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            information.putExtra("app_package", packageName);
            information.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK lets this start from a context that is not an activity.
        information.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(information);
    }
}
