/*
 * Walks the new-friend request flow from the message tab. setUp has Bob and Cat each follow the
 * player one way, which gives two pending requests. The test opens the friend list, waits for its
 * header to count 2, and opens the request page from that header. Accepting Bob must make him a
 * friend in the backend, and ignoring Cat must drop her request. Each row must show the matching
 * state text, and tapping a row opens that user's info card.
 */
package app.newfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavia.weparty.view.itemViewHolder.NewFriendViewHolder;
import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.HomeFragment;
import app.message.MessageFragment;
import friendlist.FriendListFragment;
import server.Backend;
import testsupport.AppTestSupport;
import user.infocard.UserInfoCardFragment;

@RunWith(RobolectricTestRunner.class)
public class NewFriendFragmentTest {
    private AppTestSupport app;
    private Backend.User bob;
    private Backend.User cat;
    private long me;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
        me = app.player().uid;
        bob = app.servers.backend.login("bob", "bob@example.com", "Bob", "");
        // A one-way follow toward the player is what becomes a pending request; Cat's below makes
        // the second.
        app.servers.backend.follow(bob.uid, me, 0);
        cat = app.servers.backend.login("cat", "cat@example.com", "Cat", "");
        app.servers.backend.follow(cat.uid, me, 0);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Lays the list out in a 1080 by 4000 area so both request rows get bound, then matches on the
     * bound data's nickname rather than on shown text. It returns the row's item view, or null
     * when no bound row has that name.
     */
    private View row(RecyclerView rv, String name) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
            if (holder instanceof NewFriendViewHolder
                    && name.equals(((NewFriendViewHolder) holder).getData().person.getNickname())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Returns tv_added's text only while it is visible; otherwise the marker "undone", meaning the
     * request is neither accepted nor ignored.
     */
    private static String state(View row) {
        android.widget.TextView added = row.findViewById(R.id.tv_added);
        return added.getVisibility() == View.VISIBLE ? added.getText().toString() : "undone";
    }

    /** The friend page's header opens the requests; accept makes a friend, ignore marks the row, a tap opens the card. */
    @Test
    public void requestsAcceptIgnoreAndOpenCard() throws Exception {
        // The test starts on the message tab, whose pages[1] is the friend list opened by tapping
        // tvFriend.
        HomeFragment home = app.launchToTab(HomeFragment.TAB_MESSAGE);
        MessageFragment message = (MessageFragment) home.pages[HomeFragment.TAB_MESSAGE];
        AppTestSupport.tap(message.tvFriend);
        FriendListFragment list = (FriendListFragment) message.pages[1];
        // The header count must reach 2, one for each of Bob's and Cat's follows.
        assertTrue(AppTestSupport.waitFor(() -> "2".contentEquals(list.headViewHolder.tvCount.getText())));
        AppTestSupport.tap(list.headViewHolder.itemView);
        assertTrue(AppTestSupport.waitFor(() -> app.shown(NewFriendFragment.class) != null));
        NewFriendFragment page = app.shown(NewFriendFragment.class);
        assertTrue(AppTestSupport.waitFor(() -> row(page.recyclerView, "Bob") != null && row(page.recyclerView, "Cat") != null));
        // Before any action Bob's row shows neither state.
        assertEquals("undone", state(row(page.recyclerView, "Bob")));

        AppTestSupport.tap(row(page.recyclerView, "Bob").findViewById(R.id.tv_add));
        String added = page.getString(R.string.fragment_new_friend_added);
        // Both the backend friendship and the row's added text must hold, so an update of only one
        // side fails.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.isFriend(me, bob.uid)
                && added.equals(state(row(page.recyclerView, "Bob")))));

        AppTestSupport.tap(row(page.recyclerView, "Cat").findViewById(R.id.tv_ignore));
        String ignored = page.getString(R.string.fragment_new_friend_ignored);
        // Ignoring removes Cat's request from the backend instead of making a friend, and the row
        // shows the ignored text.
        assertTrue(AppTestSupport.waitFor(() -> app.servers.backend.requestsTo(me).stream().noneMatch(r -> r.from == cat.uid)
                && ignored.equals(state(row(page.recyclerView, "Cat")))));

        // A tap on the row itself, not on its buttons, opens the card, which must show Cat's name.
        AppTestSupport.tap(row(page.recyclerView, "Cat"));
        assertTrue(AppTestSupport.waitFor(() -> app.shown(UserInfoCardFragment.class) != null
                && "Cat".contentEquals(app.shown(UserInfoCardFragment.class).nameText.getText())));
    }
}
