package friendlist;

import com.talvavia.weparty.internalLib.widgets.CustomSearchView;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import chat.privatepage.PrivateChatFragment;

public final class UserClickListener implements ItemViewHolder.OnItemClickListener, CustomSearchView.SearchListener {
    public final FriendListFragment fragment;

    @Override
    public final void onItemClick(Object obj) {
        // obj must be a Long uid, or the cast throws. This class also serves as the search view's
        // SearchListener.
        Long uid = (Long) obj;
        FriendListFragment fragment = this.fragment;
        PrivateChatFragment.open(fragment.requireContext(), uid);
    }

    /**
     * The search view's text changed: the friend list shows the friends matching str, or the
     * whole list again when the box is emptied.
     */
    @Override
    public final void onSearch(String str) {
        FriendListFragment fragment = this.fragment;
        if (fragment.presenter != null && str.isEmpty()) {
            ((FriendListPresenter) fragment.presenter).loadFriends();
        } else if (fragment.presenter != null) {
            ((FriendListPresenter) fragment.presenter).searchFriends(str);
        }
    }

    public UserClickListener(FriendListFragment friendListFragment) {
        this.fragment = friendListFragment;
    }
}
