/*
 * Robolectric tests of the conversation list on the Messages tab, run against in-process servers.
 * Peers log in through the backend and push texts through the message server, and the tests read
 * what the list's RecyclerView then shows. setUp starts the app, waits until the current user is
 * bound on the message server, opens the Messages tab and keeps its first page as the list, so
 * every test begins with an empty, visible list. Two helpers support this: one creates a sender
 * with a local avatar file, and one forces a layout so rows can be read by position.
 */
package app.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;
import com.wejoy.weparty.R;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chatsync.ConversationCache;
import app.dialog2.ConfirmDialogFragment;
import app.home.HomeFragment;
import app.message.MessageFragment;
import app.svga.audio.AppUtils;
import app.user.UserSession;
import chat.privatepage.PrivateChatFragment;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {
    /**
     * Harness from AppTestSupport.start(); it holds the servers and the activity and is stopped
     * after each test.
     */
    private AppTestSupport app;
    /**
     * Uid of the signed-in user, read after reaching home; every delivery in these tests is
     * addressed to it.
     */
    private long me;
    private ConversationListFragment list;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        HomeFragment home = app.launchToHome();
        me = UserSession.getUid();
        // Without this wait a test could start delivering before the user's connection is bound.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        home.tabs[HomeFragment.TAB_MESSAGE].performClick();
        // The Messages tab is itself paged, and its page 0 is cast to the conversation list, so
        // this cast breaks if that page order changes.
        list = (ConversationListFragment) ((MessageFragment) home.pages[HomeFragment.TAB_MESSAGE]).pages[0];
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Logs in a peer, using the account as the e-mail prefix, and gives it the local avatar. The
     * message server then delivers one text from that peer to the current user, and the delivery
     * must report success. The 5 ms sleep spaces back-to-back calls apart in time, and the
     * newest-first checks rely on the later sender's row coming first.
     */
    private Backend.User writes(String account, String name, String text) throws Exception {
        Backend.User peer = app.servers.backend.login(account, account + "@example.com", name, "");
        peer.avatar = avatarFile();
        assertTrue(app.servers.ms.deliver(peer.uid, me, 2, Socialserver.msgContent.newBuilder().setText(text).build()));
        Thread.sleep(5);
        return peer;
    }

    /** A small picture on the device, as an avatar URL Glide can load. */
    private static String avatarFile() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // The file is written once per cache directory and reused by later calls; the quality of
        // 100 has no effect for PNG, which is lossless.
        if (!file.exists()) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A plain absolute path, which the first test shows the row's avatar view can load.
        return file.getAbsolutePath();
    }

    /** The row shown at this position, laid out as on screen. */
    private ConversationViewHolder row(int position) {
        // Measures and lays out at an exact 1080x1920 so holders are bound for the visible
        // positions before the lookup; a position with no bound holder gives null.
        RecyclerView rv = list.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (ConversationViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /** Rows from the store (name, last message, time, unread), newest first; a new message moves its row up; tapping opens the chat, whose draft the row then shows; long-press deletes. */
    @Test
    public void listsConversationsMovesNewestUpOpensChatShowsDraftAndDeletes() throws Exception {
        Backend.User ann = writes("ann", "Ann", "hello from Ann");
        Backend.User bob = writes("bob", "Bob", "hello from Bob");
        // Bob wrote second, so newest-first puts Bob at position 0 and Ann at 1. The wait's result
        // is not asserted here; the assertions below say which part failed.
        AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 2
                && "Bob".contentEquals(row(0).nameView.getText()));
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("Bob", row(0).nameView.getText().toString());
        ConversationViewHolder top = row(0);
        assertEquals("hello from Bob", top.contentView.getText().toString());
        // Bob has sent one message, so his unread badge reads 1 and is visible.
        assertEquals("1", top.unreadView.getText().toString());
        assertEquals(View.VISIBLE, top.unreadView.getVisibility());
        assertFalse(top.timeView.getText().toString().isEmpty());
        // The avatar loads asynchronously, so it is polled rather than checked once.
        assertTrue(AppTestSupport.waitFor(() -> row(0).avatarView.getDrawable() != null));

        // A second text from Ann moves her row back to position 0 and raises her unread count from
        // 1 to 2.
        writes("ann", "Ann", "Ann again");
        assertTrue(AppTestSupport.waitFor(() -> "Ann".contentEquals(row(0).nameView.getText())
                && "Ann again".contentEquals(row(0).contentView.getText()) && "2".contentEquals(row(0).unreadView.getText())));

        row(0).itemView.performClick();
        // The chat fragment's tag is the class name followed directly by Ann's uid, so the lookup
        // finds her chat only.
        String tag = PrivateChatFragment.class.getName() + ann.uid;
        // Waits until the chat has its conversation, not merely until it is added, so the draft
        // below belongs to that conversation.
        assertTrue(AppTestSupport.waitFor(() -> {
            PrivateChatFragment chat = (PrivateChatFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag);
            return chat != null && chat.conversation != null;
        }));
        PrivateChatFragment chat = (PrivateChatFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag);
        // The list's delayed refreshes of the opening are over: only the return shows the draft.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The draft is set, then back closes the chat; once the fragment is gone, Ann's top row
        // must show text containing the draft.
        chat.senderView.setDraftText("see you");
        app.activity().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(AppTestSupport.waitFor(() -> app.activity().getSupportFragmentManager().findFragmentByTag(tag) == null));
        assertTrue(AppTestSupport.waitFor(() -> row(0).contentView.getText().toString().contains("see you")));

        // Bob's row is now at position 1; the long press must be consumed and raise the delete
        // confirmation.
        assertTrue(row(1).itemView.performLongClick());
        assertTrue(AppTestSupport.waitFor(() -> app.shown(ConfirmDialogFragment.class) != null));
        ConfirmDialogFragment confirm = app.shown(ConfirmDialogFragment.class);
        assertEquals(confirm.getString(R.string.delete_chat_tips), confirm.tipsView.getText().toString());
        // Confirming removes Bob's conversation, leaving Ann's as the only row.
        confirm.getView().findViewById(R.id.iv_confirm_dialog_yes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 1));
        assertEquals("Ann", row(0).nameView.getText().toString());
        // Nothing unread is left: the Messages tab's dot goes.
        HomeFragment home = (HomeFragment) app.fragmentIn(R.id.content_container);
        // Ann's chat was opened and Bob's row deleted, so the tab's red dot is polled until it is
        // GONE.
        assertTrue(AppTestSupport.waitFor(() -> home.tabs[HomeFragment.TAB_MESSAGE].redDotView.getVisibility() == View.GONE));
    }

    /** With notifications off and unread messages, showing the list and a load in the same turn add one notification panel. */
    @Test
    public void oneNotificationPanel() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off through the Robolectric shadow; the game tab is then
        // selected so the list is not showing when Ann's message arrives.
        shadowOf(nm).setNotificationsEnabled(false);
        HomeFragment home = (HomeFragment) app.fragmentIn(R.id.content_container);
        AppTestSupport.tap(home.tabs[HomeFragment.TAB_GAME]);
        writes("ann", "Ann", "hello");
        // A total unread count of 1 confirms the message was stored before the list is shown.
        assertTrue(AppTestSupport.waitFor(() -> ConversationCache.getTotalUnread() == 1));
        // The tab click and the load event are both queued before idling; afterwards exactly one
        // ChatPresenter fragment may exist, not one per trigger.
        home.tabs[HomeFragment.TAB_MESSAGE].performClick();
        EventBus.getDefault().post(new ConversationLoadEvent());
        AppTestSupport.idle();
        assertEquals(1, app.activity().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.guide.ChatPresenter).count());
    }

    /** Ten messages pushed by two senders in quick succession are each stored once and listed with their counts. */
    @Test
    public void quickPushesFromTwoSendersAreStoredOnceAndShown() throws Exception {
        // Both peers log in without sending anything, so all ten messages come from the loop
        // below.
        Backend.User ann = app.servers.backend.login("ann", "ann@example.com", "Ann", "");
        Backend.User bob = app.servers.backend.login("bob", "bob@example.com", "Bob", "");
        for (int i = 0; i < 10; i++) {
            // Even i sends from Ann and odd i from Bob, with no pause between sends: m0, m2 to m8
            // reach Ann and m1 to m9 reach Bob, five each.
            assertTrue(app.servers.ms.deliver((i % 2 == 0 ? ann : bob).uid, me, 2, Socialserver.msgContent.newBuilder().setText("m" + i).build()));
        }
        // m9 is Bob's last text, so Bob's row is on top; each row must show 5 unread.
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 2 && "m9".contentEquals(row(0).contentView.getText())
                && "5".contentEquals(row(0).unreadView.getText()) && "5".contentEquals(row(1).unreadView.getText())));
        for (Backend.User peer : new Backend.User[]{ann, bob}) {
            // Counts the stored display messages for each peer's key; exactly 5 each shows no push
            // was stored twice or dropped. The query runs on the io scheduler and blockingGet
            // waits for its result.
            String key = AppUtils.makeKey(0, peer.uid);
            assertEquals(5, Single.fromCallable(() -> ChatDatabase.getInstance().chatMsgDao().listDisplayMessages(me, key).size())
                    .subscribeOn(Schedulers.io()).blockingGet().intValue());
        }
    }

    /** The banner stays hidden while notifications are on; with them off, unread messages show it, and its button opens the app's notification settings. */
    @Test
    public void bannerShowsWhenNotificationsOffAndOpensSettings() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications enabled, one unread row must leave the banner GONE.
        shadowOf(nm).setNotificationsEnabled(true);
        writes("ann", "Ann", "hello");
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 1 && "1".contentEquals(row(0).unreadView.getText())));
        assertEquals(View.GONE, list.notificationBanner.getVisibility());

        // After notifications are switched off, Bob's message is delivered and the banner is
        // polled until it is visible.
        shadowOf(nm).setNotificationsEnabled(false);
        writes("bob", "Bob", "hello");
        assertTrue(AppTestSupport.waitFor(() -> list.notificationBanner.getVisibility() == View.VISIBLE));
        assertEquals(list.getString(R.string.notification_banner_tips), list.notificationBanner.tipsText.getText().toString());
        AppTestSupport.tap(list.notificationBanner.openSettingsButton);
        // Other activities may have been started earlier, so started intents are drained until the
        // app notification settings action appears; if none is found, settings ends as null and
        // the assertion fails.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (settings != null && !android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(settings);
        // The settings intent must name this app's package in EXTRA_APP_PACKAGE.
        assertEquals(app.activity().getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }
}
