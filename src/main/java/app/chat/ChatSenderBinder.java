package app.chat;

import android.view.View;
import android.widget.ImageView;

import binding.Unbinder;
import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.KeyboardHeightFrameLayout;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

/**
 * Copies the views under root into ChatSenderView's fields and puts click handlers on the five
 * buttons. Each id must exist in the inflated layout with the class given, and the quoted text
 * must keep naming the same field and handler.
 */
public final class ChatSenderBinder implements Unbinder {
    public ChatSenderBinder(ChatSenderView sender, View root) {
        // Picture button: it opens the multi-select image picker.
        View pictureView = butterknife.internal.h_2.b("field 'pictureIv' and method 'clickPicture'", root, R.id.chat_picture_iv);
        sender.pictureIv = butterknife.internal.h_2.a(pictureView, R.id.chat_picture_iv, "field 'pictureIv'", ImageView.class);
        pictureView.setOnClickListener(new PictureClickListener(sender));

        // Emoji button: it switches between the emoji panel and the soft keyboard.
        View emojiIconView = butterknife.internal.h_2.b("field 'emojiIv' and method 'clickEmoji'", root, R.id.chat_emoji_iv);
        sender.emojiIv = butterknife.internal.h_2.a(emojiIconView, R.id.chat_emoji_iv, "field 'emojiIv'", ImageView.class);
        emojiIconView.setOnClickListener(new EmojiToggleListener(sender));

        // Audio button: it asks for RECORD_AUDIO before switching to voice input.
        View audioView = butterknife.internal.h_2.b("field 'audioIv' and method 'switchMsgToAudio'", root, R.id.chat_audio_iv);
        sender.audioIv = butterknife.internal.h_2.a(audioView, R.id.chat_audio_iv, "field 'audioIv'", ImageView.class);
        audioView.setOnClickListener(new AudioPermissionListener(sender));

        View keyboardView = butterknife.internal.h_2.b("field 'keyboardIv' and method 'switchAudioToMsg'", root, R.id.chat_keyboard_iv);
        sender.keyboardIv = butterknife.internal.h_2.a(keyboardView, R.id.chat_keyboard_iv, "field 'keyboardIv'", ImageView.class);
        keyboardView.setOnClickListener(new SwitchToMsgListener(sender));

        View sendView = butterknife.internal.h_2.b("field 'sendIv' and method 'sendMsg'", root, R.id.chat_send_iv);
        sender.sendIv = butterknife.internal.h_2.a(sendView, R.id.chat_send_iv, "field 'sendIv'", ImageView.class);
        sendView.setOnClickListener(new SendClickListener(sender));

        // These four views are only bound and get no click handlers here.
        sender.audioPressTv = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'audioPressTv'", root, R.id.chat_press_audio_tv), R.id.chat_press_audio_tv, "field 'audioPressTv'", AudioRecorderButton.class);
        sender.msgEt = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'msgEt'", root, R.id.chat_edit_tv), R.id.chat_edit_tv, "field 'msgEt'", CustomEditText.class);
        sender.emojiContaniner = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'emojiContaniner'", root, R.id.emotion_container), R.id.emotion_container, "field 'emojiContaniner'", KeyboardHeightFrameLayout.class);
        sender.emojiView = butterknife.internal.h_2.a(butterknife.internal.h_2.b("field 'emojiView'", root, R.id.emotion_view), R.id.emotion_view, "field 'emojiView'", EmojiView.class);
    }
}
