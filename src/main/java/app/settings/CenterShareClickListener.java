package app.settings;

import android.view.View;

import butterknife.internal.c_2;

/**
 * Forwards taps on the center share icon to onShareIconClicked.
 */
public final class CenterShareClickListener extends c_2 {
    public final AboutAppFragment fragment;

    public CenterShareClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onShareIconClicked(view);
    }
}
