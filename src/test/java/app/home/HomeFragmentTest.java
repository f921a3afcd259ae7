/*
 * Drives the home screen through a started test app. It checks that the game page shows first and
 * that each tab switches the visible page. It then counts conversation load events to see a
 * delivered message light the message tab's red dot, reading the chat clear it, and a count over
 * 99 show "···". The test registers itself on the default EventBus to count those loads, and
 * tearDown unregisters it.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.event.chat.ConversationLoadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.chatsync.ConversationCache;
import app.game.GameFragment;
import app.message.MessageFragment;
import app.profile.MineFragment;
import app.user.UserSession;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        // The default bus outlives this test instance, so the subscriber registered in the test
        // must be removed before the next test.
        EventBus.getDefault().unregister(this);
        app.stop();
    }

    /**
     * Atomic because onLoaded declares no thread mode, so it runs on whichever thread posts the
     * event, while the main thread reads the counter.
     */
    private final AtomicInteger loads = new AtomicInteger();

    /** Each end of a conversation load: a page opened before a load keeps a conversation the cache no longer holds. */
    @Subscribe
    public void onLoaded(ConversationLoadEvent event) {
        loads.incrementAndGet();
    }

    /** The home shows after start-up, each tab shows its page, the message tab's dot counts unread. */
    @Test
    public void homeShowsAfterStartupTabsSwitchPagesAndRedDotCountsUnread() throws Exception {
        // Registered before launch so the load at start-up is counted too.
        EventBus.getDefault().register(this);
        HomeFragment home = app.launchToHome();
        // At launch only the first page, the game page, is visible.
        assertTrue(home.pages[0] instanceof GameFragment && home.pages[0].isVisible());
        assertFalse(home.pages[1].isVisible());

        home.tabs[HomeFragment.TAB_MESSAGE].performClick();
        assertTrue(home.pages[1] instanceof MessageFragment && home.pages[1].isVisible());
        assertFalse(home.pages[0].isVisible());
        home.tabs[HomeFragment.TAB_MINE].performClick();
        assertTrue(home.pages[2] instanceof MineFragment && home.pages[2].isVisible());
        assertFalse(home.pages[1].isVisible());
        home.tabs[HomeFragment.TAB_GAME].performClick();
        assertTrue(home.pages[0].isVisible());

        View dot = home.tabs[HomeFragment.TAB_MESSAGE].redDotView;
        assertEquals(View.GONE, dot.getVisibility());
        long me = UserSession.getUid();
        // The bind and at least one finished load must come first, so the snapshot taken next is a
        // baseline and the message's own load is counted beyond it.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me) && loads.get() > 0));
        int loaded = loads.get();
        long peer = app.servers.backend.login("peer-account", "peer@example.com", "Peer", "").uid;
        assertTrue(app.servers.ms.deliver(peer, me, 2, Socialserver.msgContent.newBuilder().setText("hi").build()));
        // The dot must be visible and show "1" only after a load newer than the baseline, so a
        // stale dot from start-up cannot pass.
        assertTrue(AppTestSupport.waitFor(() -> loads.get() > loaded && dot.getVisibility() == View.VISIBLE
                && "1".contentEquals(home.tabs[HomeFragment.TAB_MESSAGE].redDotView.getText())));
        // Reading the chat: back on the home, the dot is gone.
        chat.privatepage.PrivateChatFragment.open(app.activity(), peer);
        // Opening the private chat is what brings the cached total unread back to zero.
        assertTrue(AppTestSupport.waitFor(() -> ConversationCache.getTotalUnread() == 0));
        app.activity().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(AppTestSupport.waitFor(() -> app.shown(chat.privatepage.PrivateChatFragment.class) == null));
        assertTrue(AppTestSupport.waitFor(() -> dot.getVisibility() == View.GONE));

        // Over 99 unread shows "···"; set again until the io thread's own recount of the message is done.
        assertTrue(AppTestSupport.waitFor(() -> {
            ConversationCache.conversations.get(0).unRead = 150;
            // The posted event makes the home re-read the altered count, and idling lets the main
            // thread handle it before the text is checked.
            EventBus.getDefault().post(new ConversationLoadEvent());
            AppTestSupport.idle();
            return "···".contentEquals(home.tabs[HomeFragment.TAB_MESSAGE].redDotView.getText());
        }));
    }
}
