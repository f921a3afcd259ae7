/*
 * Debounced listener for the pre-environment button that forwards each click, with its view, to
 * the held fragment's onSwitchClick id dispatch.
 */
package app.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SwitchPreListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public SwitchPreListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onSwitchClick(view);
    }
}
