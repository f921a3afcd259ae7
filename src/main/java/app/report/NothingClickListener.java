/*
 * Handles taps on the full-screen report background by only hiding the soft keyboard, which leaves
 * the screen open.
 */
package app.report;

import android.view.View;

import app.util4.KeyboardHider;
import butterknife.internal.DebouncingOnClickListener;

public final class NothingClickListener extends DebouncingOnClickListener {
    public final ReportFragment fragment;

    public NothingClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        KeyboardHider.hideKeyboard(view);
    }
}
