package app.voice;

import android.content.Context;
import android.widget.FrameLayout;

import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.view.fragment.social.chat.audio.AudioRecordFragment;

/**
 * The record button's voice view: holds the recording overlay (an AudioRecordFragment view) while
 * a recording runs, the activity container it was added to, and whether the finger has moved up
 * to cancel.
 */
public final class AudioRecordHolder implements AudioRecorderButton.VoiceView {
    public final Context context;

    /**
     * The overlay of the current recording; null when none is shown.
     */
    public AudioRecordFragment fragment;

    /**
     * The container the overlay was added to.
     */
    public FrameLayout container;

    /**
     * True while the finger is above the cancel boundary.
     */
    public boolean wantCancel;

    public AudioRecordHolder(Context context) {
        this.context = context;
    }
}
