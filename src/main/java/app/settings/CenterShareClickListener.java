/*
 * Forwards a debounced click on the center share slot to AboutAppFragment.onShareIconClicked,
 * which opens the address stored in that view's tag.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CenterShareClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public CenterShareClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onShareIconClicked(view);
    }
}
