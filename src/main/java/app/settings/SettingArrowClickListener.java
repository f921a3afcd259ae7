package app.settings;

import android.view.View;

import app.activity.ActivityUtils;
import butterknife.internal.c_2;

/**
 * Closes the settings screen when its back arrow is tapped.
 */
public final class SettingArrowClickListener extends c_2 {
    public final SettingFragment fragment;

    public SettingArrowClickListener(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.finishFragment(fragment);
    }
}
