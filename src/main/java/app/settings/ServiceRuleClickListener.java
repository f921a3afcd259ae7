/*
 * Forwards a debounced click on the service rule row to AboutAppFragment.onRuleClick, which opens
 * the configured agreement document address.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServiceRuleClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public ServiceRuleClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onRuleClick(view);
    }
}
