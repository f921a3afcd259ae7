package app.debug;

import android.view.View;

import app.common.ActivityUtils;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This is the only listener not routed through onSwitchClick. It passes the fragment straight to
 * ActivityUtils.navigateBack.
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
        ActivityUtils.navigateBack(debugSettingsFragment);
    }
}
