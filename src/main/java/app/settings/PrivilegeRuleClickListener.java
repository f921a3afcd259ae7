/*
 * Forwards a debounced click on the privilege rule row to AboutAppFragment.onRuleClick, which
 * opens the configured privacy document address.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrivilegeRuleClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public PrivilegeRuleClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onRuleClick(view);
    }
}
