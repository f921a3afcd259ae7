/*
 * Holds the state of the single voice-message playback that the focus, completion and error
 * listeners share through Holder.INSTANCE and its public fields. Callers fill player,
 * audioManager, sensorManager, proximitySensor, item, uri and context. reset() tears that state
 * down, and stop() first restores the clicked AudioItem's icon and animation. While registered for
 * the proximity sensor, onSensorChanged moves output between speaker and earpiece, re-preparing
 * the player on the matching stream.
 */
package app.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;

import java.io.IOException;

import audio.AudioPlayable;

// 音频播放器
public final class AudioPlayManager implements SensorEventListener {

    // 音频播放
    public MediaPlayer player;
    //听筒距离感应
    public SensorManager sensorManager;
    /**
     * onSensorChanged acts only while this is non-null; reset() clears it.
     */
    public Sensor proximitySensor;
    // 控制使用听筒还是扬声器
    public AudioManager audioManager;
    // 用户点击的音频消息
    public AudioPlayable item;
    // 音频资源具体地址
    public Uri uri;
    public Context context;
    /**
     * Set by the caller; reset() and AudioFocusChangeListener pass it to abandonAudioFocus and
     * then clear it.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener;

    // 停止音频播放
    public void stop() {
        // item must be an AudioItem; its UI is restored only when both item and uri are set, while
        // reset() runs either way.
        if (item != null && uri != null) {
            AudioItem msgItem = (AudioItem) item;
            msgItem.playing = false;
            msgItem.svgaView.stopAnimation(false);
            msgItem.playIcon.setSelected(false);
        }
        reset();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onSensorChanged(SensorEvent event) {
        // value==0 表示近距听筒模式播放，>0 表示远距扬声器播放
        float value = event.values[0];
        if (proximitySensor != null && player != null) {
            if (player.isPlaying()) {
                if (value > 0) {
                    // 远距模式为扬声器
                    if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
                        // Returning when already in the target mode keeps repeated sensor events
                        // from re-preparing and restarting playback.
                        return;
                    } else {
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                    audioManager.setSpeakerphoneOn(true);
                    // The position is read in milliseconds before reset() discards it; e.g. 4200
                    // saved here is sought to by SeekOnPreparedListener, and
                    // PlayOnSeekCompleteListener starts playback only once that seek finishes.
                    final int currentPosition = player.getCurrentPosition();
                    try {
                        player.reset();
                        //将输出内容设置成扬声器
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setVolume(1, 1);
                        player.setDataSource(context, uri);
                        player.setOnPreparedListener(new SeekOnPreparedListener(currentPosition));
                        player.setOnSeekCompleteListener(new PlayOnSeekCompleteListener());
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 近距模式为听筒
                    if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                        return;
                    } else {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    audioManager.setSpeakerphoneOn(false);
                    try {
                        player.reset();
                        // The earpiece path restarts from the beginning: PlayOnPreparedListener
                        // starts right after preparation with no seek.
                        player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        player.setVolume(1, 1);
                        player.setDataSource(context, uri);
                        player.setOnPreparedListener(new PlayOnPreparedListener());
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When not playing, only a far reading changes routing (back to speaker); a near
                // reading does nothing until playback runs.
                if (value > 0) {
                    // 远距模式为扬声器
                    if (audioManager.getMode() == AudioManager.MODE_NORMAL) {
                        return;
                    } else {
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                    audioManager.setSpeakerphoneOn(true);
                }
            }
        }
    }

    // 重置 AudioPlayManager
    public void reset() {
        // The player is released before focus is given up; context is not cleared here.
        release();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }

        if (sensorManager != null) {
            // Unregistering stops further onSensorChanged calls for this instance.
            sensorManager.unregisterListener(this);
        }
        sensorManager = null;
        proximitySensor = null;
        audioManager = null;
        item = null;
        uri = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 释放播放器 资源
    public void release() {
        if (player != null) {
            // If stop() throws IllegalStateException, the reset and release calls are skipped and
            // player keeps its reference.
            try {
                player.stop();
                player.reset();
                player.release();
                player = null;
            } catch (IllegalStateException ignored) {
                // 播放器状态不允许停止时忽略
            }
        }
    }

    public static final class Holder {
        /**
         * Created when Holder is first accessed, through JVM class initialization, giving one
         * shared instance.
         */
        public static final AudioPlayManager INSTANCE = new AudioPlayManager();
    }

    private static final class PlayOnSeekCompleteListener
            implements MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            // Starts playback only after SeekOnPreparedListener's seek has completed.
            mediaPlayer.start();
        }
    }

    private static final class SeekOnPreparedListener
            implements MediaPlayer.OnPreparedListener {

        private final int position;

        SeekOnPreparedListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The position is the one read by getCurrentPosition before the switch to speaker, in
            // milliseconds.
            mediaPlayer.seekTo(position);
        }
    }


}
