package app.chat;

import android.view.View;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

/**
 * Result of the RECORD_AUDIO request from the audio button. When granted, the input bar switches
 * to voice input: the press-to-talk button replaces the text field, and the keyboard and any open
 * panel close. A refusal leaves the bar as it is.
 */
public final class AudioPermissionCallback extends ObserverAdapter<Boolean> {
    public final ChatSenderView sender;

    public AudioPermissionCallback(ChatSenderView sender) {
        this.sender = sender;
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted == null || !granted) {
            return;
        }
        ChatSenderView senderView = sender;
        senderView.inputPanel.hideKeyboardAndRun(senderView.editText, null);
        senderView.inputPanel.clearCurrentInput(false);
        senderView.voiceIcon.setVisibility(View.GONE);
        senderView.moreIcon.setVisibility(View.VISIBLE);
        senderView.sendButton.setVisibility(View.GONE);
        senderView.clearIcon.setVisibility(View.VISIBLE);
        senderView.editText.setVisibility(View.GONE);
        senderView.emojiIcon.setVisibility(View.GONE);
        senderView.recordButton.setVisibility(View.VISIBLE);
        senderView.notifyPanelChange();
    }
}
