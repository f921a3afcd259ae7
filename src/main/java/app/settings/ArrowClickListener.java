/*
 * Closes the about screen: each debounced click removes the AboutAppFragment it was built with,
 * through ActivityUtils.
 */
package app.settings;

import android.view.View;

import app.navigation.ActivityUtils;
import butterknife.internal.DebouncingOnClickListener;

public final class ArrowClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public ArrowClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.removeFragment(fragment);
    }
}
