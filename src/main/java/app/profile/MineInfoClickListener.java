/*
 * On a debounced click on the profile info row, opens a new UserInfoFragment through
 * ActivityUtils, using the fragment's current context.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.navigation.ActivityUtils;
import butterknife.internal.DebouncingOnClickListener;

public final class MineInfoClickListener extends DebouncingOnClickListener {
    public final MineFragment fragment;

    public MineInfoClickListener(MineFragment mineFragment) {
        super();
        this.fragment = mineFragment;
    }

    @Override
    public final void doClick(View view) {
        Fragment mineFragment = this.fragment;
        ActivityUtils.showFragment(mineFragment.getContext(), new UserInfoFragment());
    }
}
