/*
 * Records microphone audio to a new UUID-named file under the app's files directory while holding
 * audio focus. start() stops any running recording, requests focus (AudioFocusRequest on API 26
 * and up, the stream-based call below that), configures and starts a MediaRecorder, then calls the
 * callback. stop() gives focus back the same way it was taken, then stops and releases the
 * recorder; a permanent focus loss also calls stop(). outputPath holds the path of the latest
 * file.
 */
package app.audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.util.Random;
import java.util.UUID;

import app.callbacks.CallbackAdapter;

/**
 * 音频录制
 */
public final class AudioRecorder
        implements AudioManager.OnAudioFocusChangeListener {

    public static volatile AudioRecorder instance;
    public final Random random;
    public final Context context;
    public String outputPath;
    public String storageDir;
    public MediaRecorder recorder;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;

    public AudioRecorder(Context context) {
        this.random = new Random();
        this.context = context;
        this.storageDir = context.getFilesDir().getAbsolutePath();
    }

    public void start(CallbackAdapter callback) {
        if (recorder != null) {
            // Stopping first keeps an earlier recorder from staying open when start() is called
            // twice.
            stop();
        }
        File destFile = new File(storageDir);
        if (!destFile.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            destFile.mkdir();
        }
        String name = UUID.randomUUID().toString() + ".m4a";
        outputPath = new File(destFile, name).getAbsolutePath();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // 申请焦点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // new Handler() binds to the calling thread's Looper, so on API 26 and up start() must
            // run on a thread that has one, such as the main thread; focus callbacks then arrive
            // there.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    // 接受延迟获得焦点
                    .setAcceptsDelayedFocusGain(true)
                    // 被要求降低音量时暂停
                    .setWillPauseWhenDucked(true)
                    // 设置焦点变更的监听器，可以设定监听线程
                    .setOnAudioFocusChangeListener(this, new Handler())
                    .build();
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(
                    this, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            recorder = new MediaRecorder();
            try {
                // Mono input sampled at 8000 Hz with a 7950 bps encoder bit rate.
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(7950);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            recorder.setAudioChannels(1);

            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start; calling them out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // 设置音频文件的地址
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            recorder.start();
            // The callback fires only after start() succeeds. Any exception above is printed and
            // the recorder stopped, so on failure the callback never fires.
            callback.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            // stop() also gives focus back, so a failed start does not keep it.
            stop();
        }

    }

    public void stop() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Focus is released through the same API that requested it, chosen by the same SDK
                // check.
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(this);
            }
            try {
                // The finally block releases and clears the recorder even when stop() throws, as
                // MediaRecorder does when stopped right after start with no audio captured.
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        } catch (Throwable e) {
            // Catching Throwable means a call with nothing started (null audioManager or recorder)
            // only prints the exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // 其他应用申请焦点
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Only permanent loss ends the recording; transient losses are ignored.
            stop();
        }
    }

}
