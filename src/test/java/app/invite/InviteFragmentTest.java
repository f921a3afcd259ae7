/*
 * Exercises the invite page that Unity's invite call opens for a room the player owns. setUp makes
 * Ann a mutual follower, so she is a friend, and Bob someone merely met. Ann then shows on the
 * friends tab and Bob on the recent tab. The test invites Ann, checks the push sent and that her
 * button stays off for 30 seconds by the wall clock, then checks the share intent's text and that
 * close removes the overlay.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavia.weparty.internalLib.net.proto.Gamecenter;
import com.talvavia.weparty.model.bean.social.StateUserModel;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.user.UserSession;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {
    private AppTestSupport app;
    /**
     * Ann follows and is followed by the player; Bob is only met.
     */
    private Backend.User ann;
    private Backend.User bob;
    /**
     * The room the player creates in setUp and invites into.
     */
    private long gid;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        Backend backend = app.servers.backend;
        long me = app.player().uid;
        ann = backend.login("ann", "ann@example.com", "Ann", "");
        backend.follow(me, ann.uid, 0);
        backend.follow(ann.uid, me, 0);
        bob = backend.login("bob", "bob@example.com", "Bob", "");
        backend.meet(me, bob.uid, 0);
        gid = backend.newRoom(me, 1, 1, false).gid;
        app.launchToHome();
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The row holder showing that nickname, or null. */
    private static InviteFriendAdapter.UserViewHolder row(RecyclerView rv, String name) {
        // A hidden list yields null, so a waitFor polling this helper keeps trying until the tab's
        // list is shown.
        if (rv.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Measuring and laying out by hand makes the RecyclerView bind holders; only rows that fit
        // in this 1080 by 2000 area are searched, so a row past it counts as absent.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            // getText returns a CharSequence, hence contentEquals rather than equals.
            if (h instanceof InviteFriendAdapter.UserViewHolder
                    && name.contentEquals(((InviteFriendAdapter.UserViewHolder) h).nickname.getText())) {
                return (InviteFriendAdapter.UserViewHolder) h;
            }
        }
        return null;
    }

    /** Unity's invite call opens the page; friends, recent tab, an invite that waits 30 s, the room link, close. */
    @Test
    public void inviteFriendsShareTheRoomAndClose() throws Exception {
        AppTestSupport.unityCalls("invite", "{\"gid\":" + gid + ",\"game_type\":1}");
        InviteFragment page = (InviteFragment) app.fragmentIn(R.id.overlay_unity_container);
        assertTrue(AppTestSupport.waitFor(() -> row(page.usersList, "Ann") != null));
        // The page opens on tab 1, the friends list, which holds Ann but not Bob.
        assertEquals(1, page.tab);
        assertNull(row(page.usersList, "Bob"));

        AppTestSupport.tap(page.recentTab);
        assertTrue(AppTestSupport.waitFor(() -> row(page.usersList, "Bob") != null));
        // The recent tab is tab 2 and lists Bob, whom the player only met.
        assertEquals(2, page.tab);
        AppTestSupport.tap(page.friendsTab);
        assertTrue(AppTestSupport.waitFor(() -> row(page.usersList, "Ann") != null));

        View invite = row(page.usersList, "Ann").inviteButton;
        assertTrue(invite.isEnabled());
        AppTestSupport.tap(invite);
        assertTrue(AppTestSupport.waitFor(() -> !app.servers.ms.requests(3, 6).isEmpty()));
        // The first recorded invite request is decoded as an InvitePush to check it names Ann and
        // this room.
        Gamecenter.InvitePush sent = Gamecenter.InvitePush.parseFrom(app.servers.ms.requests(3, 6).get(0).body);
        assertEquals(ann.uid, sent.getUid());
        assertEquals(gid, sent.getGid());
        assertTrue(AppTestSupport.waitFor(() -> !row(page.usersList, "Ann").inviteButton.isEnabled()));
        // 29 seconds of looper time leave the button off, because the row judges the 30 seconds by
        // the wall clock, not the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(row(page.usersList, "Ann").inviteButton.isEnabled());
        // The row checks the wall clock, which the test's looper clock does not move: the invite is made 30 s old.
        for (StateUserModel m : page.adapter.items) {
            m.lastInviteTime -= 30000;
        }
        // Two more seconds of looper time let the row check again, now seeing the invite older
        // than 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(row(page.usersList, "Ann").inviteButton.isEnabled());

        AppTestSupport.tap(page.inviteButton);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose EXTRA_TEXT holds the message sent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertFalse(text, text.contains("{"));
        // The link must carry the session's uid and sid and the page's room number, in that order.
        assertTrue(text, text.contains("uid=" + UserSession.getUid() + "&sid=" + UserSession.getSid() + "&room=" + page.roomNumber));

        AppTestSupport.tap(page.closeButton);
        // Close must remove the page from the Unity overlay container.
        assertTrue(AppTestSupport.waitFor(() -> app.fragmentIn(R.id.overlay_unity_container) == null));
    }
}
