/*
 * Drives the user info card end to end in Robolectric against the app's test backend. setUp makes
 * two users. Ann and the player follow each other. Bob only has one follow call with the player
 * and carries an intro text. setUp then launches to home. The single test opens each card through
 * the Unity showUserDialog call and checks the profile. It then adds Bob as a friend and opens his
 * chat, then deletes Ann, blocks her and unblocks her. Each step is asserted against both the
 * backend's records and the card's label. The helpers tap, idle and wait so that every assertion
 * sees the UI after the last action has settled.
 */
package user.infocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.ConfirmDialogFragment;
import app.user.UserSession;
import chat.privatepage.PrivateChatFragment;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCardFragmentTest {
    private AppTestSupport app;
    private long me;
    private Backend.User ann;
    private Backend.User bob;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        long player = app.player().uid;
        ann = app.servers.backend.login("ann", "ann@example.com", "Ann", "");
        app.servers.backend.follow(ann.uid, player, 0);
        app.servers.backend.follow(player, ann.uid, 0);
        bob = app.servers.backend.login("bob", "bob@example.com", "Bob", "");
        bob.brief = "hello there";
        app.servers.backend.follow(bob.uid, player, 0);
        app.launchToHome();
        // Read from the session only after launchToHome, so it is the uid the app is actually
        // logged in as when the card calls the backend.
        me = UserSession.getUid();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Unity's showUserDialog opens the card of uid and waits for the profile. */
    private UserInfoCardFragment openCard(Backend.User user) {
        // Sends the same JSON payload the native side receives from Unity, so the card opens
        // through its real entry point.
        AppTestSupport.unityCalls("showUserDialog", "{\"uid\":" + user.uid + ",\"source\":1,\"rid\":0,\"start_time\":0}");
        // The card is shown before its profile arrives, so the wait also needs the name text to
        // match the nickname; otherwise later field checks could read empty views.
        assertTrue(AppTestSupport.waitFor(() -> app.shown(UserInfoCardFragment.class) != null
                && user.nickname.contentEquals(app.shown(UserInfoCardFragment.class).nameText.getText())));
        return app.shown(UserInfoCardFragment.class);
    }


    /** Taps an entry of the card's more menu. */
    private static void menu(UserInfoCardFragment card, int id) {
        AppTestSupport.tap(card.moreView);
        // The popup is created by the tap on moreView, so the main looper must run before its
        // content view can be searched for the entry.
        AppTestSupport.idle();
        AppTestSupport.tap(card.popup.getContentView().findViewById(id));
        AppTestSupport.idle();
    }

    private void confirm(String tips) {
        // Fails the test if no confirm dialog appears, and requires its text to equal the expected
        // tips before accepting.
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialogFragment.class) != null));
        ConfirmDialogFragment dialog = app.shown(ConfirmDialogFragment.class);
        assertEquals(tips, dialog.tipsView.getText().toString());
        AppTestSupport.tap(dialog.getView().findViewById(R.id.iv_confirm_dialog_yes));
        AppTestSupport.idle();
    }

    /** Profile, add friend, send message opens the chat, delete friend, block and unblock. */
    @Test
    public void cardShowsProfileAndActsOnFriendship() throws Exception {
        UserInfoCardFragment card = openCard(bob);
        // Uses contains rather than equality, so the card may show extra text around the player
        // id.
        assertTrue(card.idText.getText().toString().contains(bob.playerId));
        assertEquals("hello there", card.introText.getText().toString());
        assertEquals(card.getString(R.string.add_friend), card.friendStateText.getText().toString());

        // Bob already follows the player, and one tap is expected to make them friends. The test
        // then waits until both the backend agrees and the label has changed to send_message.
        AppTestSupport.tap(card.friendStateText);
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.isFriend(me, bob.uid)
                && card.getString(R.string.send_message).contentEquals(card.friendStateText.getText())));
        AppTestSupport.tap(card.friendStateText);
        // The chat fragment's tag is its class name followed by the uid, so this finds Bob's chat
        // in particular.
        String tag = PrivateChatFragment.class.getName() + bob.uid;
        boolean opened = AppTestSupport.waitFor(() -> app.activity().getSupportFragmentManager().findFragmentByTag(tag) != null
                && app.shown(UserInfoCardFragment.class) == null);
        // The failure message lists the card and every fragment present, to show what was on
        // screen when the chat did not open.
        assertTrue(app.shown(UserInfoCardFragment.class) + " " + app.activity().getSupportFragmentManager().getFragments(), opened);

        // Waits for the client's friend list to know Ann, so that her card opens in the friend
        // state that the isFriend assertion below requires.
        assertTrue(AppTestSupport.waitFor(() -> friend.FriendManager.isFriend(ann.uid)));
        UserInfoCardFragment again = openCard(ann);
        assertTrue(again.isFriend);
        menu(again, R.id.tv_pop_delete_friend);
        confirm(again.getString(R.string.confirm_del_friend));
        assertTrue(AppTestSupport.waitFor(() -> !app.servers.backend.isFriend(me, ann.uid)
                && again.getString(R.string.add_friend).contentEquals(again.friendStateText.getText())));

        menu(again, R.id.tv_pop_black);
        confirm(again.getString(R.string.confirm_into_black_list));
        // This is the backend's own user record, so its blacklist is read live inside the wait.
        Backend.User meUser = app.servers.backend.user(me);
        assertTrue(AppTestSupport.waitFor(() -> meUser.blacklist.contains(ann.uid) && again.isBlack));
        // The menu is reopened to check that the block entry now offers removal instead.
        AppTestSupport.tap(again.moreView);
        TextView black = again.popup.getContentView().findViewById(R.id.tv_pop_black);
        assertEquals(again.getString(R.string.del_black_user), black.getText().toString());
        // Unblocking shows no confirm dialog, so the wait follows the tap directly.
        AppTestSupport.tap(black);
        assertTrue(AppTestSupport.waitFor(() -> !meUser.blacklist.contains(ann.uid) && !again.isBlack));
    }
}
