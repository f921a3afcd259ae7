package app.settings;

import android.view.View;

import butterknife.internal.c_2;

/**
 * Forwards taps on the service rule row to onRuleClick.
 */
public final class ServiceRuleClickListener extends c_2 {
    public final AboutAppFragment fragment;

    public ServiceRuleClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onRuleClick(view);
    }
}
