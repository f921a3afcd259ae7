package app.report;

import android.view.View;

import app.util4.KeyboardHider;
import butterknife.internal.c_2;

public final class CardClickListener extends c_2 {
    public final ReportFragment fragment;

    public CardClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        // Card taps only hide the keyboard and never reach the background listener.
        KeyboardHider.hideKeyboard(view);
    }
}
