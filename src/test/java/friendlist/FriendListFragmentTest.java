package friendlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import app.message.MessageFragment;
import app.user.OnlineStateCache;
import app.user.UserSession;
import server.Backend;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {
    private AppTestSupport app;
    private long me;
    private HomeFragment home;
    private Backend.User zed;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        // The player exists with one friend request waiting before the app signs in.
        Backend.User player = app.player();
        Backend.User asker = app.servers.backend.login("bob", "bob@example.com", "Bob", "");
        app.servers.backend.follow(asker.uid, player.uid, 0);
        // The friends exist before the start: every load of the list, early or late, finds them.
        me = player.uid;
        zed = friend("zed", "Zed");
        friend("amy", "Amy");
        app.servers.backend.newRoom(zed.uid, 1, 1, false);
        home = app.launchToHome();
        assertEquals(me, UserSession.getUid());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Backend.User friend(String account, String name) {
        Backend.User u = app.servers.backend.login(account, account + "@example.com", name, "");
        // The player asked and u accepted: no request to the player is left to count.
        app.servers.backend.follow(me, u.uid, 0);
        app.servers.backend.follow(u.uid, me, 0);
        return u;
    }

    /** The message tab's friend page, opened as the user opens it. */
    private FriendListFragment friendPage() {
        AppTestSupport.tap(home.tabs[HomeFragment.TAB_MESSAGE]);
        MessageFragment message = (MessageFragment) home.pages[HomeFragment.TAB_MESSAGE];
        AppTestSupport.tap(message.tvFriend);
        return (FriendListFragment) message.pages[1];
    }

    /** Texts of the rows the list shows, laid out as on screen. */
    static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            collect(rv.getChildAt(i), row);
            texts.add(String.join("|", row));
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The message tab's friend page lists the friends by nickname after the assistant and the request header, with their online state. */
    @Test
    public void friendListShowsFriendsSortedWithHeaders() throws Exception {
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        FriendListFragment list = friendPage();
        String inRoom = list.getString(com.wejoy.weparty.R.string.online_state_rooming);
        boolean shown = AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 4
                && rows(list.recyclerView).get(3).endsWith("|" + inRoom));
        assertTrue(rows(list.recyclerView) + " states " + OnlineStateCache.onlineStates.keySet(), shown);
        List<String> rows = rows(list.recyclerView);
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Bob") && rows.get(0).endsWith("|1"));
        assertTrue(rows.get(1), rows.get(1).startsWith(list.getString(com.wejoy.weparty.R.string.official_assistant_name)));
        assertEquals("Amy|" + list.getString(com.wejoy.weparty.R.string.online_state_offline), rows.get(2));
        assertEquals("Zed|" + inRoom, rows.get(3));
    }

    /** Typing filters the friends by nickname or player id; no match shows the empty state. */
    @Test
    public void searchFiltersByNicknameOrPlayerId() throws Exception {
        assertTrue(AppTestSupport.waitFor(() -> app.servers.ms.isBound(me)));
        FriendListFragment list = friendPage();
        // Each emission of the page's loads (the list, then its online states) makes a new adapter:
        // typing starts once none has come for a second, so no late one shows the whole list again.
        Object[] last = {null};
        long[] since = {0};
        assertTrue(AppTestSupport.waitFor(() -> {
            if (list.adapter != last[0]) {
                last[0] = list.adapter;
                since[0] = System.currentTimeMillis();
            }
            return list.adapter.getItemCount() == 4 && System.currentTimeMillis() - since[0] > 1000;
        }));

        list.searchView.searchEditText.setText("AM");
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 1));
        assertTrue(rows(list.recyclerView).get(0).startsWith("Amy"));

        list.searchView.searchEditText.setText(zed.playerId);
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 1
                && rows(list.recyclerView).get(0).startsWith("Zed")));

        list.searchView.searchEditText.setText("nobody");
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 0
                && list.layoutEmpty.getVisibility() == View.VISIBLE));
        assertEquals(list.getString(com.wejoy.weparty.R.string.have_not_related_friend), list.tvEmptyTips.getText().toString());

        list.searchView.searchEditText.setText("");
        assertTrue(AppTestSupport.waitFor(() -> list.adapter.getItemCount() == 4
                && list.layoutEmpty.getVisibility() != View.VISIBLE));
    }
}
