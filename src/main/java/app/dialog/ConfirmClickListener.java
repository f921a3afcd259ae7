/*
 * Handles the confirm tap of the rating prompt: it opens the store page, stores counters so no
 * prompt is offered again, and closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.push.PushIdStore;
import app.svga.audio.AppUtils;
import butterknife.internal.DebouncingOnClickListener;

public final class ConfirmClickListener extends DebouncingOnClickListener {
    public final WinningStreakDialog dialog;

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        WinningStreakDialog winningStreakDialog = this.dialog;
        AppUtils.openPlayStore();
        // -2 in the wins counter makes checkAndResetStreak skip both prompt branches; the streak
        // and after-refusal counters go back to zero.
        PushIdStore.prefs.put(-2, "GamePlayWinsCount", Integer.class);
        PushIdStore.prefs.put(0, "GameStreakMaxCount", Integer.class);
        PushIdStore.prefs.put(0, "GamePlayCountAfterReject", Integer.class);
        winningStreakDialog.dismissSafely();
    }

    public ConfirmClickListener(WinningStreakDialog winningStreakDialog) {
        this.dialog = winningStreakDialog;
    }
}
