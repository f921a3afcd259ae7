/*
 * Debounced listener for the exit-user view; onSwitchClick clears the login cache and posts a
 * delayed exit task on the main thread.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TvExitUserListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public TvExitUserListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
