/*
 * Handles the cancel control of the report screen: it replaces the shared draft with a blank one,
 * hides the keyboard and removes the owning fragment.
 */
package app.report;

import android.view.View;

import app.util4.KeyboardHider;
import butterknife.internal.DebouncingOnClickListener;
import app.navigation.ActivityUtils;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final ReportFragment fragment;

    public CancelClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ReportFragment fragment = this.fragment;
        // The draft is replaced before removal so that onDestroyView, if removal reaches it,
        // stores this blank draft for the target.
        ReportFragment.draft = new ReportDraft(); // 清零草稿
        KeyboardHider.hideKeyboard(view);
        ActivityUtils.removeFragment(fragment);
    }
}
