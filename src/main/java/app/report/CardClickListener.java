/*
 * Handles clicks on the report card by only hiding the soft keyboard, so a tap on the card does
 * not close the screen.
 */
package app.report;

import android.view.View;

import app.util4.KeyboardHider;
import butterknife.internal.DebouncingOnClickListener;

public final class CardClickListener extends DebouncingOnClickListener {
    public final ReportFragment fragment;

    public CardClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        KeyboardHider.hideKeyboard(view);
    }
}
