package app.settings;

import android.view.View;

import butterknife.internal.c_2;

/**
 * Forwards taps on the right share icon to onShareIconClicked.
 */
public final class RightShareClickListener extends c_2 {
    public final AboutAppFragment fragment;

    public RightShareClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onShareIconClicked(view);
    }
}
