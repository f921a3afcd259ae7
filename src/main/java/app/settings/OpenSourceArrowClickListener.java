package app.settings;

import android.view.View;

import app.navigation.ActivityUtils;
import butterknife.internal.f_2;

/**
 * Closes the open source screen when its back arrow is tapped.
 */
public final class OpenSourceArrowClickListener extends f_2 {
    public final OpenSourceFragment fragment;

    public OpenSourceArrowClickListener(final OpenSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        ActivityUtils.removeFragment(fragment);
    }
}
