/*
 * Opens the about screen from the settings screen: each debounced click shows a new
 * AboutAppFragment, using the settings fragment's context.
 */
package app.settings;

import android.view.View;

import app.navigation.ActivityUtils;
import butterknife.internal.DebouncedClickListener;

public final class AboutAppClickListener extends DebouncedClickListener {
    public final SettingFragment fragment;

    public AboutAppClickListener(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.showFragment(fragment.requireContext(), new AboutAppFragment());
    }
}
