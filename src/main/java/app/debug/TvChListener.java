/*
 * Debounced listener for the tv_ch view; the click reaches onSwitchClick, which saves language
 * code 0 and finishes the activity.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvChListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvChListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
