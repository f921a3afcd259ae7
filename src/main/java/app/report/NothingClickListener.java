package app.report;

import android.view.View;

import app.util4.KeyboardHider;
import butterknife.internal.c_2;

public final class NothingClickListener extends c_2 {
    public final ReportFragment fragment;

    public NothingClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // Background taps only hide the keyboard; the dialog stays open.
        KeyboardHider.hideKeyboard(view);
    }
}
