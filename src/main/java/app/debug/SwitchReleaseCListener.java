/*
 * Debounced listener for the custom release-URL button; onSwitchClick on the held fragment reads
 * the input text and stores it with debug off.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SwitchReleaseCListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public SwitchReleaseCListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
