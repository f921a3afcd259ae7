/*
 * Forwards a debounced click on the right share slot to AboutAppFragment.onShareIconClicked, which
 * opens the address stored in that view's tag.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RightShareClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public RightShareClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onShareIconClicked(view);
    }
}
