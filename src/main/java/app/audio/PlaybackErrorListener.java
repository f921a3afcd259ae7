/*
 * Resets the shared AudioPlayManager on any playback error.
 */
package app.audio;

import android.media.MediaPlayer;

/**
 * 播放错误
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final AudioPlayManager manager = AudioPlayManager.Holder.INSTANCE;

    @Override
    public boolean onError(
            MediaPlayer mediaPlayer, int what, int extra) {

        manager.reset();
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
