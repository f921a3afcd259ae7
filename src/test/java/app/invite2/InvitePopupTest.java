package app.invite2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.event.InvitePushEvent;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.user.UserSession;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class InvitePopupTest {
    private AppTestSupport app;
    private long me;
    private Backend.User ann;
    private Backend.User bob;
    private long gid;
    public final List<InvitePushEvent> arrived = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        // A player with a gender and a name: accepting asks for nothing but the microphone.
        app.player().gender = 1;
        ann = app.servers.backend.login("ann", "ann@example.com", "Ann", "");
        bob = app.servers.backend.login("bob", "bob@example.com", "Bob", "");
        gid = app.servers.backend.newRoom(ann.uid, 1, 1, false).gid;
        app.launchToHome();
        me = UserSession.getUid();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        InvitePopup popup = shown();
        if (popup != null) {
            popup.dismissPopup();
        }
        config.AppConfig.unityMode = false;
        app.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvite(InvitePushEvent event) {
        arrived.add(event);
    }

    private static InvitePopup shown() {
        InvitePopup popup = InvitePopup.currentPopup == null ? null : InvitePopup.currentPopup.get();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The stand-in pushes an invitation from inviter; returns the popup it shows. */
    private InvitePopup push(Backend.User inviter) {
        assertTrue(app.servers.ms.pushInvite(me, inviter.uid, gid));
        assertTrue(AppTestSupport.waitFor(() -> shown() != null && shown().invitePushEvent.uid == inviter.uid));
        return shown();
    }

    /** A finger down on v, moved by (dx, dy) and lifted, a while after the last tap (ButterKnife's debounce is over). */
    private static void touch(View v, int dx, int dy) throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10 + dx, 100 + dy, 0));
        AppTestSupport.idle();
    }

    private static View view(InvitePopup popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    private boolean joined() {
        synchronized (app.servers.backend) {
            return app.servers.backend.rooms.get(gid).members.contains(me);
        }
    }

    /** A push shows the popup counting down; accept joins; ignore, swipe and the 5 s close; the checkbox blocks the sender. */
    @Test
    public void pushShowsPopupAcceptJoinsIgnoreSwipeBlockAndTimeout() throws Exception {
        InvitePopup popup = push(ann);
        assertTrue(popup.contentText.getText().toString().contains("Ann"));
        assertTrue(popup.ignoreText.getText().toString().endsWith("(5)"));
        touch(view(popup, com.wejoy.weparty.R.id.tv_accept), 0, 0);
        assertFalse(popup.isShowing());
        assertTrue(AppTestSupport.waitFor(this::joined));
        assertTrue(AppTestSupport.waitFor(() -> UnityPlayer.sentMessages().toString().contains("restartGame")));

        // Ignore closes; the checkbox unticked blocks nothing.
        popup = push(ann);
        touch(view(popup, com.wejoy.weparty.R.id.tv_ignore), 0, 0);
        assertNull(shown());
        assertFalse(InvitePopup.recentInviteTimes.containsKey(ann.uid));

        // Ticked, then swiped up: closed, and Ann's next invitation shows nothing.
        popup = push(ann);
        touch(popup.acceptCheckbox, 0, 0);
        touch(view(popup, com.wejoy.weparty.R.id.popup_view), 0, -40);
        assertNull(shown());
        app.servers.ms.pushInvite(me, ann.uid, gid);
        assertTrue(AppTestSupport.waitFor(() -> arrived.size() == 4));
        AppTestSupport.idle();
        assertNull(shown());

        // Left alone, Bob's popup closes itself after 5 s (wall clock), once: the block it records stays as it was.
        InvitePopup last = push(bob);
        touch(last.acceptCheckbox, 0, 0);
        assertTrue(AppTestSupport.waitFor(() -> last.ignoreText.getText().toString().endsWith("(4)")));
        assertTrue(AppTestSupport.waitFor(() -> !last.isShowing()));
        assertTrue(System.currentTimeMillis() - last.createdTime >= 5000);
        Long blocked = InvitePopup.recentInviteTimes.get(bob.uid);
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(blocked, InvitePopup.recentInviteTimes.get(bob.uid));
    }

    /** In Unity mode a right swipe closes; accept asks Unity's game state and, with no game running, joins the room. */
    @Test
    public void unityModeSwipeRightAndAcceptThroughUnitysGameState() throws Exception {
        config.AppConfig.unityMode = true;
        InvitePopup popup = push(ann);
        touch(view(popup, com.wejoy.weparty.R.id.popup_view), 0, -40);
        assertTrue(popup.isShowing());
        touch(view(popup, com.wejoy.weparty.R.id.popup_view), 80, 0);
        assertFalse(popup.isShowing());

        // A gid with bytes of 0x80 and above is searched as it came.
        long high = 0xE9C380L;
        assertTrue(app.servers.ms.pushInvite(me, bob.uid, high));
        assertTrue(AppTestSupport.waitFor(() -> shown() != null && shown().invitePushEvent.gid == high));
        touch(view(shown(), com.wejoy.weparty.R.id.tv_accept), 0, 0);
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.requests(3, 1).size() == 1));
        assertEquals(high, Gamecenter.ReqBody.parseFrom(app.servers.ms.requests(3, 1).get(0).body).getSearchGame().getGid());

        popup = push(ann);
        touch(view(popup, com.wejoy.weparty.R.id.tv_accept), 0, 0);
        assertTrue(AppTestSupport.waitFor(() -> UnityPlayer.sentMessages().toString().contains("getGameState")));
        assertTrue(AppTestSupport.waitFor(this::joined));
    }
}
