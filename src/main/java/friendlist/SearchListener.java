/*
 * Serves the fragment as its item-click, search-view click and search-finish listener. An item
 * click opens NewFriendFragment. A finished search hides the keyboard and drops focus without
 * changing the list shown.
 */
package friendlist;

import com.talvavia.weparty.internalLib.widgets.CustomSearchView;
import com.talvavia.weparty.thirdInternalLib.widgets.ItemViewHolder;

import app.navigation.ActivityUtils;
import app.newfriend.NewFriendFragment;
import app.util4.KeyboardHider;

public final class SearchListener implements ItemViewHolder.OnItemClickListener, CustomSearchView.ClickListener, CustomSearchView.SearchFinishListener {
    public final FriendListFragment fragment;

    @Override
    public final void onItemClick(Object obj) {
        FriendListFragment fragment = this.fragment;
        ActivityUtils.showFragment(fragment.getContext(), new NewFriendFragment());
    }

    @Override
    public final void onSearchFinish(String str) {
        FriendListFragment fragment = this.fragment;
        CustomSearchView customSearchView = fragment.searchView;
        KeyboardHider.hideKeyboard(customSearchView.searchEditText);
        customSearchView.clearFocus();
    }

    public SearchListener(FriendListFragment friendListFragment) {
        this.fragment = friendListFragment;
    }
}
