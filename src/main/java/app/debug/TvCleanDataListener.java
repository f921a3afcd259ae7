/*
 * Debounced listener for the tv_clean_data view that forwards each click to the held fragment's
 * onSwitchClick, where the view id picks the action.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvCleanDataListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvCleanDataListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
