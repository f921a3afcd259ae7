package voicerecord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;

/**
 * Switch to the cancel look of the recording overlay: the red view that the crossfade brings in
 * (the red countdown while the countdown shows, else the red bubble) is made visible when the
 * animation starts, as it starts out hidden.
 */
public final class CancelAnimatorListener extends AnimatorListenerAdapter {
    public final AudioRecordFragment fragment;

    public CancelAnimatorListener(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.blueCountdownText.getVisibility() == View.VISIBLE) {
            fragment.redCountdownText.setVisibility(View.VISIBLE);
        } else {
            fragment.redBubble.setVisibility(View.VISIBLE);
        }
    }
}
