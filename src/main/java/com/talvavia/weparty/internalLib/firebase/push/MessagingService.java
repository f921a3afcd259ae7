/*
 * Firebase Cloud Messaging service that keeps the server's push id in step with the device token,
 * and turns notification messages into local notifications while the app is in the background. A
 * new token is stored and sent to the server only when it differs from the stored push id. An
 * incoming message is shown only when it carries a notification payload, AppConfig.inForeground is
 * false and no foreground process lists the app's package; its data map is passed through to
 * NotificationHelper. Creating the service also asks Firebase for the current token.
 */
package com.talvavia.weparty.internalLib.firebase.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.callbacks.CallbackAdapter;
import config.AppConfig;
import app.notify.NotificationHelper;
import app.push.PushIdStore;
import app.push.PushIdUpdateSubscriber;
import app.user.UserSession;
import app.util4.Logger2;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wejoy.weparty.R;
import com.talvavia.weparty.model.bean.user.UpdateUserInfo;

import java.util.List;
import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

    public static final int DEFAULT_VALUE=0;

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
        Logger2.info("MessagingService onNewToken: " + token);

        // An empty stored id also counts as changed, so the first token is always saved; stored
        // "abc" with token "abc" does nothing.
        if (TextUtils.isEmpty(PushIdStore.getPushId())||!PushIdStore.getPushId().equals(token)) {
            PushIdStore.prefs.put(token, "PUSH_ID", String.class);
            UpdateUserInfo userInfo = new UpdateUserInfo();
            userInfo.pushId = token;
            UserSession.updateUserInfo(userInfo).subscribe(new PushIdUpdateSubscriber());
        }

    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger2.info("MessagingService onMessageReceived");

        Map<String, String> data = message.getData();

        RemoteMessage.Notification notification = message.getNotification();
        // Data-only messages have no notification part and are not shown here.
        if (notification != null) {
            // The flag alone is not relied on; the process list below is checked as well, and any
            // exception while reading it leaves isActivityRunning false, so the notification is
            // shown.
            if (!AppConfig.inForeground) {
                boolean isActivityRunning = false;
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    try {
                        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                        // The label lets the inner match leave both loops at once.
                        FOR:
                        for (ActivityManager.RunningAppProcessInfo ra : runningAppProcesses) {
                            if (ra.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                for (String pkg : ra.pkgList) {
                                    if ("com.wejoy.weparty".equals(pkg)) {
                                        isActivityRunning = true;
                                        break FOR;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!isActivityRunning) {
                    // The notification id is the uid as an int, e.g. "1024" gives 1024. With no
                    // uid or an empty one, the current time in ms is cast to int, keeping only its
                    // low 32 bits. A uid that is not a decimal int makes parseInt throw.
                    String uid=data.containsKey("uid")? data.get("uid"):"";
                    NotificationHelper.showNotification(this,
                            TextUtils.isEmpty(uid)?(int)System.currentTimeMillis():Integer.parseInt(uid),//默认值
                            getString(R.string.default_notification_channel_id),
                            getString(R.string.invite_notification_channel_name),
                            notification.getTitle(),
                            notification.getBody(),
                            data
                    );
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Requests the current token each time the service is created; CallbackAdapter handles the
        // result.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new CallbackAdapter(this, 2));
    }

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
        Logger2.info("MessagingService onDeletedMessages");
    }
}
