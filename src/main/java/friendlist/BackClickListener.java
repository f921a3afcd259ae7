/*
 * Forwards a debounced tap to the friend list fragment's resetSearch, which leaves search mode and
 * reloads the full friend list.
 */
package friendlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
    public final FriendListFragment fragment;

    @Override
    public final void doClick(View view) {
        FriendListFragment friendListFragment = fragment;
        friendListFragment.resetSearch();
    }

    public BackClickListener(FriendListFragment friendListFragment) {
        super();
        this.fragment = friendListFragment;
    }
}
