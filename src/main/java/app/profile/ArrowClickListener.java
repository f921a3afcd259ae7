package app.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import app.navigation.ActivityUtils;

/**
 * Debounced arrow tap that hands the fragment to ActivityUtils.removeFragment. Rapid repeat taps are
 * dropped.
 */
public final class ArrowClickListener extends DebouncingOnClickListener
{
    public final UserInfoFragment fragment;
    
    public ArrowClickListener(final UserInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void doClick(final View view) {
        ActivityUtils.removeFragment(this.fragment);
    }
}
