/*
 * Returns the chat sender from voice mode to text mode. It hides the keyboard icon, send icon and
 * record button and shows the voice icon, text field and emoji icon. Then it lets the sender
 * update its buttons, focus the field with the keyboard up, and announce the panel change.
 */
package app.chat;

import android.view.View;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

public final class SwitchToMsgListener extends butterknife.internal.DebouncedClickListener {
    public final ChatSenderView sender;
    public SwitchToMsgListener(ChatSenderView sender) {
        this.sender = sender;
    }
    @Override
    public final void doClick(View view) {
        ChatSenderView senderView = sender;
        senderView.moreIcon.setVisibility(View.GONE);
        senderView.voiceIcon.setVisibility(View.VISIBLE);
        senderView.sendButton.setVisibility(View.GONE);
        senderView.recordButton.setVisibility(View.GONE);
        senderView.editText.setVisibility(View.VISIBLE);
        senderView.emojiIcon.setVisibility(View.VISIBLE);
        senderView.updateButtons();
        senderView.focusAndShowKeyboard();
        senderView.notifyPanelChange();
    }
}
