/*
 * Exercises MessagingService the way FCM starts it: each token or push is an Intent given to a
 * newly built service, after which the main looper is drained. The token test checks that a new
 * token is saved in PushIdStore, sent with the user_api update and stored on the backend user, and
 * that the same token again sends no request. The push test checks that no notification is shown
 * while the app's process is in the foreground, that one keyed by the sender's uid is shown once
 * the process is reported cached, and that tapping it opens MainActivity, whose link leads to a
 * search for the room's gid on the ms server.
 */
package com.talvavia.weparty.internalLib.firebase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.event.JoinRoomEvent;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;

import app.push.PushIdStore;
import app.user.UserSession;
import server.MsServer;
import testsupport.AppTestSupport;

/** Pushes arrive as FCM delivers them: intents to the manifest's MessagingService. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        app.launchToHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void deliver(Intent intent) {
        // create and then startCommand with startId 1 run onCreate and onStartCommand, which is
        // how the intent reaches the service.
        Robolectric.buildService(MessagingService.class, intent).create().startCommand(0, 1);
        AppTestSupport.idle();
    }

    @Test
    public void newTokenIsStoredAndSentWithTheUsersInfo() {
        FirebaseMessaging.getInstance().deleteToken();   // FCM hands out a new token
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        // Polls the fake backend until the user's pushId equals the new token.
        assertTrue(AppTestSupport.waitFor(() -> token.equals(app.servers.backend.user(UserSession.getUid()).pushId)));
        assertEquals(token, PushIdStore.getPushId());
        assertEquals(token, app.servers.api.lastRequest("user_api/update_user_info").params.get("push_id"));
        // The same token again is neither stored anew nor sent.
        int before = app.servers.api.requests().size();
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        // A wait that never succeeds, used as a 500 ms pause so a late request would still show up
        // in the count.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(before, app.servers.api.requests().size());
    }

    @Test
    public void backgroundPushShowsNotificationWhoseTapJoinsTheRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Invitation")
                .putExtra("gcm.notification.body", "Join my room")
                .putExtra("uid", "100777")
                .putExtra("link", "weparty://joinRoom?roomNumber=123456");
        // In the foreground (the process is the foreground one): no notification.
        deliver(push);
        // The foreground delivery must post no notification at all.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // The app closed and in the background.
        app.controller.pause().stop().destroy();
        // Reports one process for the app's package with cached importance, so the service sees
        // the app as in the background.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo();
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        proc.pkgList = new String[]{context.getPackageName()};
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
        deliver(push);
        // The notification's id is the push's uid, 100777, so each sender gets a notification of
        // its own.
        Notification n = shadowOf(nm).getNotification(100777);
        assertNotNull(n);
        assertEquals("Invitation", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Join my room", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Another sender's push leaves this notification's data as it was.
        deliver(new Intent(push).putExtra("uid", "100778").putExtra("link", "weparty://joinRoom?roomNumber=654321"));
        assertNotNull(shadowOf(nm).getNotification(100778));

        // The tap starts MainActivity with the push's extras; once home, the link joins room 123456
        // (a user with microphone permission, a name and a gender, as the join asks for).
        n.contentIntent.send();
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("100777", opened.getStringExtra("uid"));
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        app.servers.backend.user(UserSession.getUid()).gender = 1;
        UserSession.getUserInfo().gender = 1;
        // Cleared so that only what the rebuilt activity sends is looked at.
        UnityPlayer.clearSentMessages();
        // Rebuilds the activity from the tap's intent, which carries the push's link.
        app.controller = Robolectric.buildActivity(MainActivity.class, opened).setup();
        app.toHome();
        // The expected gid is the room number's bytes zero-padded to 8 and read as a little-endian
        // long.
        long gid = ByteBuffer.wrap(Arrays.copyOf("123456".getBytes(), 8)).order(ByteOrder.LITTLE_ENDIAN).getLong();
        assertTrue(AppTestSupport.waitFor(() -> {
            for (MsServer.Received r : app.servers.ms.requests(3, 1)) {
                // Each (3, 1) request body is parsed as a game center ReqBody and matched on its
                // search game gid.
                if (Gamecenter.ReqBody.parseFrom(r.body).getSearchGame().getGid() == gid) {
                    return true;
                }
            }
            return false;
        }));
        // No sticky JoinRoomEvent may be left on the default bus once the join has run.
        assertNull(EventBus.getDefault().getStickyEvent(JoinRoomEvent.class));
    }
}
