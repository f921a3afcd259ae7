package app.settings;

import android.view.View;

import butterknife.internal.c_2;

/**
 * Forwards taps on the parent guide row to onRuleClick.
 */
public final class ParentRuleClickListener extends c_2 {
    public final AboutAppFragment fragment;

    public ParentRuleClickListener(final AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onRuleClick(view);
    }
}
