/*
 * Debounced listener for the release preset button, forwarding its click to the fragment's
 * onSwitchClick, which stores the release URL and restarts.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SwitchReleaseListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public SwitchReleaseListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
