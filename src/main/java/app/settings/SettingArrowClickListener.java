/*
 * Closes the settings screen: each debounced click removes the SettingFragment it was built with,
 * through ActivityUtils.
 */
package app.settings;

import android.view.View;

import app.navigation.ActivityUtils;
import butterknife.internal.DebouncingOnClickListener;

public final class SettingArrowClickListener extends DebouncingOnClickListener {
    public final SettingFragment fragment;

    public SettingArrowClickListener(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.removeFragment(fragment);
    }
}
