package app.debug;

import android.view.View;

import app.navigation.ActivityUtils;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This is the only listener not routed through onSwitchClick. It passes the fragment straight to
 * ActivityUtils.removeFragment.
 */
public final class ArrowImgListener extends DebouncingOnClickListener {

    public final DebugSettingsFragment fragment;

    public ArrowImgListener(DebugSettingsFragment debugSettingsFragment) {
        super();
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void doClick(View view) {
        DebugSettingsFragment debugSettingsFragment = this.fragment;
        ActivityUtils.removeFragment(debugSettingsFragment);
    }
}
