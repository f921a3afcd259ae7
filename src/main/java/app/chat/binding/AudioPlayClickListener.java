/*
 * Turns a debounced click into a call to play on the AudioItem captured at construction; that
 * reference never changes afterward.
 */
package app.chat.binding;

import android.view.View;

import butterknife.internal.DebouncedClickListener;

import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;

/**
 * Audio play
 */
public final class AudioPlayClickListener extends DebouncedClickListener {
    public final AudioItem item;

    public AudioPlayClickListener(AudioItem target) {
        super();
        this.item = target;
    }

    @Override
    public void doClick(View view) {
        item.play();
    }
}
