/*
 * On a debounced click on the settings row, opens a new SettingFragment through ActivityUtils with
 * the profile fragment's context.
 */
package app.profile;

import android.view.View;

import app.navigation.ActivityUtils;
import app.settings.SettingFragment;
import butterknife.internal.DebouncingOnClickListener;

public final class SettingClickListener extends DebouncingOnClickListener {
    public final MineFragment fragment;

    public SettingClickListener(MineFragment mineFragment) {
        super();
        this.fragment = mineFragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.showFragment(this.fragment.getContext(), new SettingFragment());
    }
}
