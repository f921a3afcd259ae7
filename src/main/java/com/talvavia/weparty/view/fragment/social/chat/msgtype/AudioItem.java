/*
 * Renders a voice message bubble and drives its playback through the shared AudioPlayManager
 * instance. That instance holds the playing item, its uri, the MediaPlayer, the sensor and audio
 * managers and the focus listener. bindData sets the duration label, widens the bubble by duration
 * and sets pendingPlay. play toggles playback, resets whichever item the manager held before, and
 * downloads the file first when it is missing; after a successful download it calls play again if
 * pendingPlay is still set. stopPlaying rewinds the animation and clears pendingPlay, and
 * detaching while playing stops the shared player.
 */
package com.talvavia.weparty.view.fragment.social.chat.msgtype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio.AudioFocusChangeListener;
import audio.AudioPlayable;
import app.audio.AudioPlayManager;
import app.audio.PlaybackCompletionListener;
import app.audio.PlaybackErrorListener;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.internalLib.svga.SvgaUtils;
import com.talvavia.weparty.thirdInternalLib.rxjava.SingleObserverAdapter;

import app.chat.ToastUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.error.HttpException;

import app.svga.SvgaCallback;
import app.svga.SvgaLoadTask;

import app.threadpool.Pools;

/**
 * 说明: 语音消息
 */

public class AudioItem extends BaseMsgItem implements AudioPlayable {
    public SVGABaseView svgaView;//播放动画
    public ImageView playIcon;//播放icon
    public TextView durationText;//时长
    public ConstraintLayout container;

    public boolean playing = false;

    public boolean pendingPlay = false;//绑定数据后为true，下载完成时据此决定是否播放

    public final int minBubbleWidth = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_104);
    public final int maxBubbleWidth = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_266);

    public AudioItem(Context context) {
        super(context);
    }

    @Override
    public int getMsgItemLayoutResId() {
        return R.layout.chat_msg_audio_item;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void bindData() {
        pendingPlay = true;
        int num = message.msg.num;
        durationText.setText(String.format("%d''", num));

        // The duration in seconds divided by 60, capped at 1, sets how far the bubble grows
        // between the two widths. With widths 100 and 300, a 30-second message gives rate 0.5 and
        // width 200, and anything of 60 seconds or more gives 300.
        float rate = Math.min(num * 1.0f / 60, 1f);
        int bubbleWidth = (int) (minBubbleWidth + rate * (maxBubbleWidth - minBubbleWidth));
        container.setMinWidth(bubbleWidth);

        // A bubble that was playing stops the shared player when it is rebound to another message.
        if (playing) {
            AudioPlayManager.Holder.INSTANCE.stop();
        }
    }

    @Override
    public final void stopPlaying() {
        svgaView.stopAnimation(true);
        svgaView.stepToFrame(0, false);

        // Clearing this keeps a download that finishes later from starting playback.
        pendingPlay = false;
    }

    public final void play() {
        // A tap on a bubble that is already playing stops the shared player and the animation
        // instead of restarting.
        boolean icon_testParam = !playing;
        AudioPlayManager manager = AudioPlayManager.Holder.INSTANCE;
        if (!icon_testParam) {
            manager.stop();
            svgaView.stopAnimation(false);
            return;
        }

        final File file = message.getMediaFileForAudio();
        if (file == null) {
            return;
        }

        // The message is marked read before the file check, so it counts as read even when it
        // still has to be downloaded.
        if (!message.msg.is_read) {
            message.setRead(true);
            messageCallback.onBindExtra();
        }

        if (file.exists()) {
            Context context = getContext();
            Uri audioUri = Uri.fromFile(file);
            if (context == null || audioUri == null) {
                Log.e("Demo_AudioPlayManager", "startPlay context or audioUri is null.");
                return;
            }

            manager.context = context;
            //重置上一条语音的播放状态
            AudioPlayable previous = manager.item;
            // Only one bubble shows as playing: the bubble the manager held before has its flag,
            // animation and icon reset, and release runs before a new player is built.
            if (previous != null && manager.uri != null) {
                AudioItem previousItem = (AudioItem) previous;
                previousItem.playing = false;
                previousItem.svgaView.stopAnimation(false);
                previousItem.playIcon.setSelected(false);
            }
            manager.release();
            manager.focusListener = new AudioFocusChangeListener();
            try {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                //未插耳机时监听距离传感器
                if (!(manager.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
                    Sensor sensor = manager.proximitySensor = (manager.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                            .getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    manager.sensorManager.registerListener(manager, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
                manager.audioManager.requestAudioFocus(manager.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // item and uri are stored before the player is built, so if any later step throws,
                // the catch block finds this bubble in manager.item and resets it.
                manager.item = this;
                manager.uri = audioUri;
                (manager.player = new MediaPlayer()).setOnCompletionListener(new PlaybackCompletionListener());
                manager.player.setOnErrorListener(new PlaybackErrorListener());
                manager.player.setDataSource(context, audioUri);
                manager.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare loads the local file synchronously before start. setDataSource and
                // prepare can throw, which sends control to the catch block.
                manager.player.prepare();
                manager.player.start();
                AudioPlayable current = manager.item;
                if (current != null) {
                    AudioItem audioItem = (AudioItem) current;
                    AudioManager audioManager = (AudioManager) audioItem.getContext().getSystemService(Context.AUDIO_SERVICE);
                    // A music stream at volume zero only shows a toast; playback still starts and
                    // the bubble still switches to its playing state.
                    boolean isSilent = audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                    if (isSilent) {
                        ToastUtil.showToastRes(R.string.chat_audio_play_silent);
                    }

                    audioItem.playing = true;
                    audioItem.svgaView.startAnimation();
                    audioItem.playIcon.setSelected(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AudioPlayable current = manager.item;
                if (current != null) {
                    AudioItem audioItem = (AudioItem) current;
                    audioItem.playing = false;
                    audioItem.svgaView.stopAnimation(false);
                    audioItem.playIcon.setSelected(false);
                    manager.item = null;
                }
                manager.reset();
            }
        } else {
            //本地文件不存在，下载到本地
            message.downloadMediaFile(file.getPath(), new SingleObserverAdapter<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    super.onSuccess(result);
                    // A successful download replays only if pendingPlay is still true, so a bubble
                    // stopped in the meantime stays silent. play then rechecks the file from the
                    // start.
                    if (result && pendingPlay) {
                        play();
                    }
                    messageCallback.onBindExtra();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e instanceof HttpException) {
                        int code = ((HttpException) e).code;
                        // Only 4xx responses show the expired-audio toast; other errors just call
                        // onBindExtra.
                        if (code >= 400 && code < 500) {
                            ToastUtil.showToastRes(R.string.chat_audio_out_time);
                        }
                    }
                    messageCallback.onBindExtra();
                }
            }, messageCallback.getCompositeDisposable());

            // onBindExtra also runs right after the download starts, before any result arrives.
            messageCallback.onBindExtra();
        }
    }

    @Override
    public final void initView() {
        // Both flags are turned off so that detaching the view neither clears nor stops its
        // animation; onDetachedFromWindow stops playback separately.
        svgaView.setClearsAfterDetached(false);
        svgaView.setClearAndStopAfterDetached(false);
    }

    @Override
    public void setItemStyle(boolean isSender) {
        super.setItemStyle(isSender);

        playIcon.setBackgroundResource(isSender ? R.drawable.chat_audio_self_icon : R.drawable.chat_audio_target_icon);

        //播放动画
        String svgaPath = message.isSender() ? "svga/chat/chat_audio_play_sender.svga" : "svga/chat/chat_audio_play_target.svga";
        SvgaCallback callback = new SvgaCallback(svgaView);
        AtomicBoolean initialized = SvgaUtils.loading;
        SvgaLoadTask loadTask = new SvgaLoadTask(svgaPath, callback, 0);
        // The animation file is loaded on the io pool and handed to svgaView through the callback.
        Pools.ioPool.execute(loadTask);

        durationText.setTextColor(getContext().getResources().getColor(isSender ? R.color.white : R.color.black));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playing) {
            AudioPlayManager.Holder.INSTANCE.stop();
        }
    }
}
