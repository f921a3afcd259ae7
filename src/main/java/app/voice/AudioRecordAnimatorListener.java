package app.voice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;

/**
 * Switch back to the recording look of the recording overlay: once the crossfade ends, the red
 * countdown and bubble are hidden again, as they are before any cancel.
 */
public final class AudioRecordAnimatorListener extends AnimatorListenerAdapter {
    public final AudioRecordFragment fragment;

    public AudioRecordAnimatorListener(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.redCountdownText.setVisibility(View.GONE);
        fragment.redBubble.setVisibility(View.GONE);
    }
}
