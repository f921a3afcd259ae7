/*
 * Starts a MediaPlayer as soon as its asynchronous preparation finishes.
 */
package app.audio;

import android.media.MediaPlayer;

/**
 * 播放回调
 */
public final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
