/*
 * Reacts to audio focus changes for the shared AudioPlayManager singleton: only a permanent
 * AUDIOFOCUS_LOSS, and only while the manager holds an AudioManager, gives up focus and releases
 * the player; the clicked item's icon and animation are left as they are.
 */
package app.audio;

import android.media.AudioManager;
import android.util.Log;

/**
 * 音频焦点监听器
 */
public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioPlayManager manager = AudioPlayManager.Holder.INSTANCE;

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("LQR_AudioPlayManager", "OnAudioFocusChangeListener " + focusChange);

        if (manager.audioManager != null) {
            if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                manager.audioManager.abandonAudioFocus(manager.focusListener);
                manager.focusListener = null;
                manager.release();
            }
        }
    }
}
