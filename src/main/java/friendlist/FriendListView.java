/*
 * Callbacks through which the presenter delivers the full friend list or the search results.
 */
package friendlist;

import com.talvavia.weparty.model.bean.social.FriendStateUser;

import java.util.ArrayList;
import java.util.List;

public interface FriendListView {
    void showSearchResults(ArrayList<FriendStateUser> list);

    void showFriendList(List<FriendStateUser> list);
}
