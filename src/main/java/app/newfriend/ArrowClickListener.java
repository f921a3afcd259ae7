/*
 * Click handler for the back arrow that removes the fragment through ActivityUtils; ButterKnife's
 * debouncing base ignores repeat clicks that arrive in quick succession.
 */
package app.newfriend;

import android.view.View;

import app.navigation.ActivityUtils;

import butterknife.internal.DebouncingOnClickListener;

public final class ArrowClickListener extends DebouncingOnClickListener {

    public final NewFriendFragment fragment;

    public ArrowClickListener(NewFriendFragment target) {
        fragment = target;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.removeFragment(fragment);
    }
}
