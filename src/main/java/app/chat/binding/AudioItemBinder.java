package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.h_2;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;

/**
 * bind chat audio view
 */
public final class AudioItemBinder implements v0.b_2 {

    /**
     * Assigns target's play icon, ripple view, duration text and root container from views in
     * source, looked up by id.
     */
    public AudioItemBinder(AudioItem target, View source) {
        target.playIcon = h_2.a(h_2.b(
                "field 'chatAudioPlayIv'",
                source,
                R.id.chat_audio_play_iv
        ), R.id.chat_audio_play_iv, "field 'chatAudioPlayIv'", ImageView.class);
        target.svgaView = h_2.a(h_2.b(
                "field 'chatAudioRippleIv'",
                source,
                R.id.chat_audio_ripple_iv),
                R.id.chat_audio_ripple_iv,
                "field 'chatAudioRippleIv'",
                SVGABaseView.class
        );
        target.durationText = h_2.a(h_2.b(
                "field 'chatAudioTimeTv'",
                source,
                R.id.chat_audio_time_tv),
                R.id.chat_audio_time_tv,
                "field 'chatAudioTimeTv'",
                TextView.class
        );
        // The root layout is fetched once and serves both as container and as the click target
        // handled by AudioPlayClickListener.
        View view = h_2.b(
                "field 'audioRootLay' and method 'playAudio'",
                source,
                R.id.audio_root_lay
        );
        target.container = h_2.a(
                view,
                R.id.audio_root_lay,
                "field 'audioRootLay'",
                ConstraintLayout.class
        );
        view.setOnClickListener(new AudioPlayClickListener(target));
    }
}
