/*
 * Closes the open-source screen: each debounced click removes the OpenSourceFragment it was
 * created with, through ActivityUtils.
 */
package app.settings;

import android.view.View;

import app.navigation.ActivityUtils;
import butterknife.internal.DebouncedClickListener;

public final class OpenSourceArrowClickListener extends DebouncedClickListener {
    public final OpenSourceFragment fragment;

    public OpenSourceArrowClickListener(final OpenSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ActivityUtils.removeFragment(fragment);
    }
}
