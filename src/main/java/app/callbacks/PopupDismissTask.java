package app.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;

import java.lang.ref.SoftReference;

import app.game.GameView;
import app.invite.InviteFriendAdapter;
import app.invite2.InvitePopup;
import app.voice.AudioRecordHolder;
import chat.holder.SendingMsgHolder;
import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;
import mvp.BasePresenter;

/**
 * A posted task chosen by kind; target must be the type its kind casts it to.
 */
public final class PopupDismissTask implements Runnable {
    public final Object target;
    public final int kind;

    public PopupDismissTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // After a recording ends with a send: the recording overlay is removed, as on cancel.
                AudioRecorderButton button = (AudioRecorderButton) target;
                if (button.voiceView != null) {
                    AudioRecordHolder holder = (AudioRecordHolder) button.voiceView;
                    try {
                        holder.container.removeAllViews();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    holder.fragment = null;
                }
                return;
            }
            case 5: {
                // A timer tick: the recording ends by itself once it reaches maxTime.
                AudioRecorderButton button = (AudioRecorderButton) target;
                if (button.timing && button.seconds.get() >= button.maxTime) {
                    button.finishRecording(button.maxTime);
                }
                return;
            }
            case 7: {
                // After a language change: the app starts again so the new locale applies.
                Activity activity = (Activity) target;
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            case 8: {
                // After Unity restarted the game: the matching overlay closes.
                ((GameView) ((BasePresenter) target).view).dismissMatching();
                return;
            }
            case 10:
                // The sending state is checked again once the delay is over.
                ((SendingMsgHolder) target).refreshSendState();
                return;
            case 11: {
                // The recording overlay animates in: the blue bubble, the bottom background and
                // the cancel area fade to their recording state.
                AudioRecordFragment fragment = (AudioRecordFragment) target;
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(fragment.blueBubble, "alpha", 0f, 1f).setDuration(200),
                        fragment.animateBottomBg(false), fragment.animateCancelArea(false));
                set.start();
                return;
            }
            case 12:
                // The invite wait time is over: the row is shown again with its button.
                InviteFriendAdapter.UserViewHolder.refresh((InviteFriendAdapter.UserViewHolder) target);
                return;
            case 13: {
                // A new invite popup replaces the one shown before.
                InvitePopup popup = (InvitePopup) target;
                SoftReference<InvitePopup> previous = InvitePopup.currentPopup;
                InvitePopup old = previous == null ? null : previous.get();
                if (old != null && old != popup) {
                    old.dismissPopup();
                }
                InvitePopup.currentPopup = new SoftReference<>(popup);
                return;
            }
            default:
        }
    }
}
