/*
 * Debounced listener for the tv_us view; onSwitchClick saves language code 2, then finishes the
 * host activity.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvUsListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvUsListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
