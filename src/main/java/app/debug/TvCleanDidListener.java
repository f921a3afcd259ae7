/*
 * Debounced listener for the clean-ID view; onSwitchClick clears the ID file and stored ID and the
 * login cache, then kills the process.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvCleanDidListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvCleanDidListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
