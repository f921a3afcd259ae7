/*
 * Forwards a debounced click on the left share slot to AboutAppFragment.onShareIconClicked, which
 * opens the address stored in that view's tag.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftShareClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public LeftShareClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onShareIconClicked(view);
    }
}
