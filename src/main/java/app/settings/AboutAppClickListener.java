package app.settings;

import android.view.View;

import app.navigation.ActivityUtils;
import butterknife.internal.f_2;

/**
 * Opens the about screen from the settings row.
 */
public final class AboutAppClickListener extends f_2 {
    public final SettingFragment fragment;

    public AboutAppClickListener(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        ActivityUtils.showFragment(fragment.requireContext(), new AboutAppFragment());
    }
}
