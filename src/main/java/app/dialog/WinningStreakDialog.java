/*
 * Rating prompt tied to game results stored in PushIdStore.prefs. checkAndResetStreak reads the
 * wins counter, max streak, games after refusal and last result to choose type 1 or type 2, and
 * show passes the type through arguments that onAttach reads. onViewCreated lays out the view by
 * type and writes -1 for type 1 or -2 otherwise into the wins counter, so merely showing changes
 * later checks. WinningStreakDialogBinder wires the confirm and refuse listeners.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import app.push.PushIdStore;
import app.util4.DisplayUtil;
import dialog.base.BaseDialogFragment;

public final class WinningStreakDialog extends BaseDialogFragment {

    public TextView fiveStarCommentTitle1;
    public int dialogType;
    public LinearLayout confirmBtn;
    public TextView refuseBtn;
    public ConstraintLayout winningStreakLayout;
    public TextView winningStreakTv;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_winning_streak;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments without the key give type 0, which onViewCreated treats like type 2.
            this.dialogType = arguments.getInt("Dialog_Type");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.dialogType == 1) {
            this.winningStreakLayout.setVisibility(View.VISIBLE);
            // The number shown is the stored max streak, read with 0 as its default.
            this.winningStreakTv.setText(String.format(getResources().getString(R.string.winning_streak_count), (Integer) PushIdStore.prefs.get(0, "GameStreakMaxCount", Integer.class)));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fiveStarCommentTitle1.getLayoutParams();
            layoutParams.topMargin = DisplayUtil.toPx(38.0f);
            fiveStarCommentTitle1.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.confirmBtn.getLayoutParams();
            layoutParams2.topMargin = DisplayUtil.toPx(38.0f);
            this.confirmBtn.setLayoutParams(layoutParams2);
            this.refuseBtn.setText(getString(R.string.not_now));
        } else {
            this.winningStreakLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) fiveStarCommentTitle1.getLayoutParams();
            layoutParams3.topMargin = DisplayUtil.toPx(61.0f);
            fiveStarCommentTitle1.setLayoutParams(layoutParams3);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
            layoutParams4.topMargin = DisplayUtil.toPx(44.0f);
            confirmBtn.setLayoutParams(layoutParams4);
            refuseBtn.setText(getString(R.string.refuse_cruel));
        }
        // Type 1 writes -1, sending later checks to the after-refusal branch; any other type
        // writes -2, which checkAndResetStreak skips entirely.
        PushIdStore.prefs.put(this.dialogType == 1 ? -1 : -2, "GamePlayWinsCount", Integer.class);
    }

    /**
     * Asks for a rating when the streak reached STREAK_TO_ASK wins (type 1), or, after "not now",
     * once 4 more games were played and the last one was won (type 2); -2 never asks again.
     */
    public static void checkAndResetStreak(Context context) {
        // Example: counter 0 with max streak 3 shows type 1 and returns; counter -1 with 4 games
        // after refusal and a won last game shows type 2; counter -2 skips both.
        int intValue = ((Integer) PushIdStore.prefs.get(0, "GamePlayWinsCount", Integer.class)).intValue();
        if (intValue >= -1) {
            if (intValue >= 0) {
                if (((Integer) PushIdStore.prefs.get(0, "GameStreakMaxCount", Integer.class)).intValue() >= STREAK_TO_ASK) {
                    // The dialog shows the max streak, so it is not reset below.
                    show(context, 1);
                    return;
                }
            } else if (((Integer) PushIdStore.prefs.get(0, "GamePlayCountAfterReject", Integer.class)).intValue() >= 4) {
                if (((Boolean) PushIdStore.prefs.get(false, "LastGamePlayResult", Boolean.class)).booleanValue()) {
                    show(context, 2);
                }
            }
        }
        // Reached in every case but the type 1 branch: a lost last game sets the max streak back
        // to 0.
        if (!((Boolean) PushIdStore.prefs.get(false, "LastGamePlayResult", Boolean.class)).booleanValue()) {
            PushIdStore.prefs.put(0, "GameStreakMaxCount", Integer.class);
        }
    }

    /** Wins in a row that earn the rating prompt. */
    public static final int STREAK_TO_ASK = 3;

    /** Shows the prompt of this type in the activity behind context; without one nothing shows. */
    public static void show(Context context, int type) {
        WinningStreakDialog dialog = new WinningStreakDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("Dialog_Type", type);
        dialog.setArguments(arguments);
        // The type is put into the arguments before bindContext, so onAttach finds it.
        dialog.bindContext(context);
    }
}
