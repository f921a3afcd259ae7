/*
 * Wires an AudioItem to its inflated layout: the constructor finds the play icon, ripple animation
 * view, duration label and root container inside source, casts each to its expected type and
 * stores it on the target. A click on the root container goes through a debounced listener that
 * calls the item's play method. Construction fails at once if an id is missing or names a view of
 * another type, and the quoted descriptions only appear in that error.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.svga.SVGABaseView;
import com.talvavia.weparty.view.fragment.social.chat.msgtype.AudioItem;

/**
 * bind chat audio view
 */
public final class AudioItemBinder implements butterknife.Unbinder {

    public AudioItemBinder(AudioItem target, View source) {
        target.playIcon = Utils.castView(Utils.findRequiredView(
                source,
                R.id.chat_audio_play_iv,
                "field 'chatAudioPlayIv'"
        ), R.id.chat_audio_play_iv, "field 'chatAudioPlayIv'", ImageView.class);
        target.svgaView = Utils.castView(Utils.findRequiredView(
                source,
                R.id.chat_audio_ripple_iv,
                "field 'chatAudioRippleIv'"),
                R.id.chat_audio_ripple_iv,
                "field 'chatAudioRippleIv'",
                SVGABaseView.class
        );
        target.durationText = Utils.castView(Utils.findRequiredView(
                source,
                R.id.chat_audio_time_tv,
                "field 'chatAudioTimeTv'"),
                R.id.chat_audio_time_tv,
                "field 'chatAudioTimeTv'",
                TextView.class
        );
        // The root view is looked up once and reused, both as the container field and as the click
        // target.
        View view = Utils.findRequiredView(
                source,
                R.id.audio_root_lay,
                "field 'audioRootLay' and method 'playAudio'"
        );
        target.container = Utils.castView(
                view,
                R.id.audio_root_lay,
                "field 'audioRootLay'",
                ConstraintLayout.class
        );
        view.setOnClickListener(new AudioPlayClickListener(target));
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
