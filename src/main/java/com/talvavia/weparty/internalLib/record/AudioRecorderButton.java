/*
 * A press-and-hold button drives one shared AudioRecorder. Pressing starts a recording through a
 * callback. While timing is on, dragging switches between the recording and cancel states by
 * comparing the finger's screen y with the top of the record fragment's bottom background.
 * Releasing either deletes the output file (cancel, or too short) or reports the file path and
 * whole seconds to the chat page's duration cache. Elapsed time lives in seconds, which
 * timerRunnable advances while timing is true; resetState puts seconds, timing, recording and
 * state back to their starting values.
 */
package com.talvavia.weparty.internalLib.record;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks.CallbackAdapter;
import app.callbacks.PopupDismissTask;
import app.callbacks.TaggedRunnable;
import app.audio.AudioRecorder;
import app.chat.ToastUtil;

import callback.BiCallback;

import app.voice.AudioRecordHolder;

import chat.RecorderListener;

import voicerecord.CancelAnimatorListener;

public class AudioRecorderButton extends AppCompatTextView {
    /**
     * States for setState; setting the current state again does nothing, so each state's effect
     * runs once per transition.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;
    /**
     * Every button uses the same process-wide recorder, which the first constructed button creates
     * with its own context.
     */
    public final AudioRecorder audioRecorder;
    /**
     * When this is false at release, the gesture only resets and nothing is stopped or deleted.
     */
    public boolean recording;
    public int state = STATE_NORMAL;
    public int maxTime = 60;
    /**
     * A release while recording keeps the take only if seconds is at least this value; setMinTime
     * changes it.
     */
    public int minTime = 1;
    public int countdownTime = 5;
    /**
     * Gates drag handling, the timer loop, and whether a release can keep the recording.
     */
    public boolean timing = false;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        // Double-checked locking, so two buttons built at the same time still end up with a single
        // recorder.
        if (AudioRecorder.instance == null) {
            synchronized (AudioRecorder.class) {
                if (AudioRecorder.instance == null) {
                    AudioRecorder.instance = new AudioRecorder(context);
                }
            }
        }
        this.audioRecorder = AudioRecorder.instance;
    }

    public void setAudioDir(String audioDir) {
        audioRecorder.storageDir = audioDir;
    }

    public VoiceView voiceView;

    public void setVoiceView(VoiceView voiceView) {
        this.voiceView = voiceView;
    }

    /**
     * timerRunnable's loop writes this and onTouchEvent reads it, so it is held in an
     * AtomicReference.
     */
    public final AtomicReference<Float> seconds = new AtomicReference<>(0.0f);

    /**
     * Only a real change gets past the first check, so repeated ACTION_MOVE events in the same
     * zone do not restart the cancel animation or repost the recording task.
     */
    public final void setState(int state) {
        if (state == this.state) {
            return;
        }

        this.state = state;
        switch (state) {
            case STATE_RECORDING:
                // Posts a TaggedRunnable built with the holder onto the fragment's view 100 ms
                // later, and only when a fragment is attached.
                if (timing && voiceView != null) {
                    AudioRecordHolder holder = (AudioRecordHolder) voiceView;
                    View recordView = holder.fragment;
                    if (recordView != null) {
                        recordView.postDelayed(new TaggedRunnable(holder, 8), 100L);
                    }
                }
                break;

            case STATE_CANCEL:
                if (timing && voiceView != null) {
                    AudioRecordFragment recordView = ((AudioRecordHolder) voiceView).fragment;
                    if (recordView != null) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        ArrayList<Animator> animators = new ArrayList<>();
                        // When the blue countdown text is showing, the countdown texts are
                        // crossfaded instead of the bubbles; the bottom background and cancel area
                        // animations play at the same time.
                        boolean reversed = recordView.blueCountdownText.getVisibility() == View.VISIBLE;
                        animators.add(AudioRecordFragment.crossfadeViews(
                                reversed ? recordView.blueCountdownText : recordView.blueBubble,
                                reversed ? recordView.redCountdownText : recordView.redBubble));
                        animators.add(recordView.animateBottomBg(true));
                        animators.add(recordView.animateCancelArea(true));
                        animatorSet.playTogether(animators);
                        animatorSet.addListener(new CancelAnimatorListener(recordView));
                        animatorSet.start();
                    }
                }
                break;

            case STATE_NORMAL:
                // Returning to normal only clears the pressed look; the recorder and files are
                // handled by the callers.
                setPressed(false);
                break;
            default:
            // Do nothing.
        }
    }

    public RecordListener recorderListener;

    public void setRecorderListener(RecordListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here keeps this view receiving the move and up events of the same
                // gesture.
                setPressed(true);
                audioRecorder.start(new CallbackAdapter(this, 5));
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // 没按过不录音
                if (!recording) {
                    resetState();
                    break;
                }
                // Cancel path: stop, delete the file and blank outputPath so the path is not
                // reused, then empty the holder's container and drop its fragment reference.
                // voiceView must be an AudioRecordHolder or the cast throws.
                if (state == STATE_CANCEL) {
                    audioRecorder.stop();
                    File file = TextUtils.isEmpty(audioRecorder.outputPath) ? null : new File(audioRecorder.outputPath);
                    if (file != null) {
                        file.delete();
                        audioRecorder.outputPath = "";
                    }
                    if (voiceView != null) {
                        AudioRecordHolder holder = (AudioRecordHolder) voiceView;
                        try {
                            holder.container.removeAllViews();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        holder.fragment = null;
                    }
                    resetState();
                } else if (state == STATE_RECORDING) {
                    // Keeps the take only if timing and seconds is at least minTime. With minTime
                    // 1, 0.7 s is discarded with a too-short toast, while 2.3 s goes to
                    // finishRecording(2) because intValue truncates. The toast appears only when a
                    // recorderListener is set.
                    if (timing && !(seconds.get() < minTime)) {
                        int oldSeconds = seconds.get().intValue();
                        finishRecording(oldSeconds);
                    } else {
                        audioRecorder.stop();
                        File file = TextUtils.isEmpty(audioRecorder.outputPath) ? null : new File(audioRecorder.outputPath);
                        if (file != null) {
                            file.delete();
                            audioRecorder.outputPath = "";
                        }
                        if (recorderListener != null) {
                            ToastUtil.showToastRes(R.string.record_too_short);
                        }
                        if (voiceView != null) {
                            AudioRecordHolder holder = (AudioRecordHolder) voiceView;
                            try {
                                holder.container.removeAllViews();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            holder.fragment = null;
                        }
                        resetState();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Drag handling runs only while timing. With no voiceView or no fragment,
                // aboveBoundary stays false and the state falls back to recording.
                if (timing) {
                    event.getRawX();
                    int y = (int) event.getRawY();
                    boolean wantToCancel = false;
                    if (voiceView != null) {
                        AudioRecordHolder holder = (AudioRecordHolder) voiceView;
                        AudioRecordFragment recordView = holder.fragment;
                        // Moving above the cancel boundary means the user wants to cancel
                        boolean aboveBoundary = false;
                        if (recordView != null) {
                            int[] location = new int[2];
                            recordView.whiteBottomBg.getLocationOnScreen(location);
                            // Screen y grows downward, so a finger y smaller than the background's
                            // top edge is above it, inside the cancel zone.
                            aboveBoundary = y < location[1];
                        }
                        holder.wantCancel = aboveBoundary;
                        wantToCancel = aboveBoundary;
                    }
                    if (wantToCancel) {
                        setState(STATE_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;

            default:
                // Do nothing.
        }

        // Every action except ACTION_DOWN also goes through the normal TextView handling, and that
        // result is returned.
        return super.onTouchEvent(event);
    }

    // Adds 0.1 s to the elapsed time every 100 ms while timing
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends only when timing turns false, checked after each 100 ms sleep. An
            // interrupt is printed and the loop keeps going. Each tick posts a PopupDismissTask to
            // the view's thread. Summing 0.1f steps can drift slightly from exact tenths, which
            // matters only near minTime.
            while (timing) {
                try {
                    Thread.sleep(100);
                    seconds.set(seconds.get() + 0.1f);
                    post(new PopupDismissTask(AudioRecorderButton.this, 5));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * recorderListener must be a RecorderListener or the cast throws. The cache receives the
     * current outputPath as key and the whole seconds as value, and only if chatModel has a cache
     * set.
     */
    public final void finishRecording(int seconds) {
        audioRecorder.stop();
        if (recorderListener != null) {
            String durationKey = audioRecorder.outputPath;
            RecorderListener chatPage = (RecorderListener) recorderListener;
            BiCallback<String, Integer> durations = chatPage.chatModel.durationCache;
            if (durations != null) {
                durations.onBiResult(durationKey, seconds);
            }
        }
        if (voiceView != null) {
            post(new PopupDismissTask(this, 4));
        }
        resetState();
    }

    /**
     * Clearing timing also stops timerRunnable's loop after its current sleep.
     */
    public final void resetState() {
        seconds.set(0.0f);
        timing = false;
        recording = false;
        setState(STATE_NORMAL);
    }

    /**
     * Marker type; this class always casts it to AudioRecordHolder before use.
     */
    public interface VoiceView {
    }

    public interface RecordListener {
    }
}
