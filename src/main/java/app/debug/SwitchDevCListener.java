/*
 * Debounced listener for the custom debug-URL button: it hands the click to the held fragment's
 * onSwitchClick, which reads the URL input.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SwitchDevCListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public SwitchDevCListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
