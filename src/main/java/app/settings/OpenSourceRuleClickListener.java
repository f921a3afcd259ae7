/*
 * Forwards a debounced click on the open-source row to AboutAppFragment.onRuleClick, which matches
 * that row and shows OpenSourceFragment.
 */
package app.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OpenSourceRuleClickListener extends DebouncingOnClickListener {
    public final AboutAppFragment fragment;

    public OpenSourceRuleClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onRuleClick(view);
    }
}
