package app.settings;

import android.view.View;

import app.activity.ActivityUtils;
import butterknife.internal.c_2;

/**
 * Closes the about screen when its back arrow is tapped.
 */
public final class ArrowClickListener extends c_2 {
    public final AboutAppFragment fragment;

    public ArrowClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.finishFragment(fragment);
    }
}
