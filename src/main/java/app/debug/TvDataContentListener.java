/*
 * Debounced listener for the data dump view, forwarding the click to onSwitchClick, which copies
 * the dump text to the clipboard.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvDataContentListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvDataContentListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
