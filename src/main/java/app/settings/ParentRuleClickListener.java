/*
 * Forwards a debounced click on the parent guide row to AboutAppFragment.onRuleClick, which opens
 * the configured nonage document address.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ParentRuleClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public ParentRuleClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onRuleClick(view);
    }
}
