/*
 * Handles the close control of the report screen in the same way as cancel: it resets the shared
 * draft, hides the keyboard and removes the fragment.
 */
package app.report;

import android.view.View;

import app.util4.KeyboardHider;
import butterknife.internal.DebouncingOnClickListener;
import app.navigation.ActivityUtils;

public final class DismissClickListener extends DebouncingOnClickListener {
    public final ReportFragment fragment;

    public DismissClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        ReportFragment fragment = this.fragment;
        // The reset must come before removal, because onDestroyView saves whichever draft is
        // current under the target id.
        ReportFragment.draft = new ReportDraft();// 关闭，清空草稿
        KeyboardHider.hideKeyboard(view);
        ActivityUtils.removeFragment(fragment);
    }
}
