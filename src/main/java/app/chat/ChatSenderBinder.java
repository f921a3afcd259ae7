/*
 * Wires a ChatSenderView to its inflated layout. Each required child view is looked up under root,
 * cast to its field type and stored in the sender's fields, and the five icon views also get their
 * debounced click listeners. The listeners read those fields only when clicked, so every field is
 * set once the constructor returns, before any click can arrive.
 */
package app.chat;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.KeyboardHeightFrameLayout;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

public final class ChatSenderBinder implements Unbinder {
    /**
     * Utils.findRequiredView throws if an id is absent under root, and castView throws if the view
     * is not of the given class. The description strings only feed those error messages, so a
     * layout missing any of these nine ids fails here instead of later.
     */
    public ChatSenderBinder(ChatSenderView sender, View root) {
        View pictureView = Utils.findRequiredView(root, R.id.chat_picture_iv, "field 'pictureIv' and method 'clickPicture'");
        sender.clearIcon = Utils.castView(pictureView, R.id.chat_picture_iv, "field 'pictureIv'", ImageView.class);
        pictureView.setOnClickListener(new PictureClickListener(sender));

        View emojiIconView = Utils.findRequiredView(root, R.id.chat_emoji_iv, "field 'emojiIv' and method 'clickEmoji'");
        sender.emojiIcon = Utils.castView(emojiIconView, R.id.chat_emoji_iv, "field 'emojiIv'", ImageView.class);
        emojiIconView.setOnClickListener(new EmojiToggleListener(sender));

        View audioView = Utils.findRequiredView(root, R.id.chat_audio_iv, "field 'audioIv' and method 'switchMsgToAudio'");
        sender.voiceIcon = Utils.castView(audioView, R.id.chat_audio_iv, "field 'audioIv'", ImageView.class);
        // The voice icon does not switch modes directly; its listener first requests the
        // record-audio permission.
        audioView.setOnClickListener(new AudioPermissionListener(sender));

        View keyboardView = Utils.findRequiredView(root, R.id.chat_keyboard_iv, "field 'keyboardIv' and method 'switchAudioToMsg'");
        sender.moreIcon = Utils.castView(keyboardView, R.id.chat_keyboard_iv, "field 'keyboardIv'", ImageView.class);
        keyboardView.setOnClickListener(new SwitchToMsgListener(sender));

        View sendView = Utils.findRequiredView(root, R.id.chat_send_iv, "field 'sendIv' and method 'sendMsg'");
        sender.sendButton = Utils.castView(sendView, R.id.chat_send_iv, "field 'sendIv'", ImageView.class);
        sendView.setOnClickListener(new SendClickListener(sender));

        // The remaining four views get fields but no listeners; the icon handlers and the sender
        // drive them.
        sender.recordButton = Utils.castView(Utils.findRequiredView(root, R.id.chat_press_audio_tv, "field 'audioPressTv'"), R.id.chat_press_audio_tv, "field 'audioPressTv'", AudioRecorderButton.class);
        sender.editText = Utils.castView(Utils.findRequiredView(root, R.id.chat_edit_tv, "field 'msgEt'"), R.id.chat_edit_tv, "field 'msgEt'", CustomEditText.class);
        sender.keyboardLayout = Utils.castView(Utils.findRequiredView(root, R.id.emotion_container, "field 'emojiContaniner'"), R.id.emotion_container, "field 'emojiContaniner'", KeyboardHeightFrameLayout.class);
        sender.emojiView = Utils.castView(Utils.findRequiredView(root, R.id.emotion_view, "field 'emojiView'"), R.id.emotion_view, "field 'emojiView'", EmojiView.class);
    }

    @Override
    public void unbind() {
        // The bound views live and go with their target; this binding keeps no references.
    }
}
