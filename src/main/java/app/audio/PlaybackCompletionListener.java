/*
 * Handles the end of voice-message playback for the shared AudioPlayManager: restores the played
 * AudioItem's icon and animation, clears the item and context, then resets the manager.
 */
package app.audio;

import android.media.MediaPlayer;
import android.net.Uri;

import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;

/**
 * 播放结束
 */
public final class PlaybackCompletionListener
        implements MediaPlayer.OnCompletionListener {

    public final AudioPlayManager manager = AudioPlayManager.Holder.INSTANCE;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (manager.item != null) {
            Uri uri = manager.uri;
            AudioItem audioMsgItem = (AudioItem) manager.item;
            audioMsgItem.playing = false;
            audioMsgItem.svgaView.stopAnimation(false);
            audioMsgItem.playIcon.setSelected(false);
            manager.item = null;
            manager.context = null;
        }
        // Runs even when no item is set, so sensor and focus are still released.
        manager.reset();
    }
}
