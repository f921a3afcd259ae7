/*
 * Debounced listener for the tv_ja view; the fragment's onSwitchClick saves language code 1 and
 * then finishes the host activity.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvJaListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvJaListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
