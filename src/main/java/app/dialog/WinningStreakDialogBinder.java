/*
 * Binds the views of the winning-streak layout into the dialog's fields and attaches the confirm
 * and refuse listeners; findRequiredView fails on a missing id and castView on a wrong view type,
 * so a layout lacking any of these ids cannot be bound.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wejoy.weparty.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WinningStreakDialogBinder implements Unbinder {
    public WinningStreakDialogBinder(WinningStreakDialog dialog, View view) {
        dialog.winningStreakLayout = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, R.id.winning_streak_lay, "field 'winningStreakLay'"), R.id.winning_streak_lay, "field 'winningStreakLay'", ConstraintLayout.class);
        dialog.winningStreakTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.winning_streak_tv, "field 'winningStreakTv'"), R.id.winning_streak_tv, "field 'winningStreakTv'", TextView.class);
        dialog.fiveStarCommentTitle1 = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.five_star_comment_title_1, "field 'fiveStarCommentTitle1'"), R.id.five_star_comment_title_1, "field 'fiveStarCommentTitle1'", TextView.class);
        // The second title view is checked for presence and type but stored nowhere.
        Utils.castView(Utils.findRequiredView(view, R.id.five_star_comment_title_2, "field 'fiveStarCommentTitle2'"), R.id.five_star_comment_title_2, "field 'fiveStarCommentTitle2'", TextView.class);
        // The confirm view is both stored and given ConfirmClickListener; the description names
        // the field and the method so a failure message covers both uses.
        View b10 = Utils.findRequiredView(view, R.id.confirm, "field 'confirmBtn' and method 'onConfirm'");
        dialog.confirmBtn = (LinearLayout) Utils.castView(b10, R.id.confirm, "field 'confirmBtn'", LinearLayout.class);
        b10.setOnClickListener(new ConfirmClickListener(dialog));
        // Refuse is bound the same way, with RefuseClickListener only closing the dialog.
        View b11 = Utils.findRequiredView(view, R.id.refuse, "field 'refuseBtn' and method 'onRefuse'");
        dialog.refuseBtn = (TextView) Utils.castView(b11, R.id.refuse, "field 'refuseBtn'", TextView.class);
        b11.setOnClickListener(new RefuseClickListener(dialog));
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
