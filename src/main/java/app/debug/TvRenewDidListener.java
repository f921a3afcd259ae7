/*
 * Debounced listener for the renew-ID view; the click reaches onSwitchClick, which builds or
 * reuses an ID, persists it and kills the process.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvRenewDidListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvRenewDidListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
