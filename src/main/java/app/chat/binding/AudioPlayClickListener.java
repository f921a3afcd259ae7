package app.chat.binding;

import android.view.View;

import butterknife.internal.f_2;

import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;

/**
 * Audio play
 */
public final class AudioPlayClickListener extends f_2 {
    public final AudioItem item;

    public AudioPlayClickListener(AudioItem target) {
        super();
        this.item = target;
    }

    /**
     * Plays the item given at construction; the view argument is not used.
     */
    @Override
    public void a(View view) {
        item.play();
    }
}
