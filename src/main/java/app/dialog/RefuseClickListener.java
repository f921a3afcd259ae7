/*
 * Refuse tap of the rating prompt: it only closes the dialog, leaving the counters as
 * WinningStreakDialog.onViewCreated wrote them when it was shown.
 */
package app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RefuseClickListener extends DebouncingOnClickListener {
    public final WinningStreakDialog dialog;

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.dialog.dismissSafely();
    }

    public RefuseClickListener(WinningStreakDialog winningStreakDialog) {
        this.dialog = winningStreakDialog;
    }
}
