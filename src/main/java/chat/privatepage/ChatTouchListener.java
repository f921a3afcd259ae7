/*
 * Handles every touch on the chat message area. While a conversation is open, it resets the emoji
 * button, clears the input panel and hides the soft keyboard. On ACTION_DOWN only, so once per
 * gesture, it also sends a CloseMenuEvent.
 */
package chat.privatepage;

import android.view.MotionEvent;
import android.view.View;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.model.bean.event.chat.CloseMenuEvent;
import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;

public final class ChatTouchListener implements View.OnTouchListener {
    public final PrivateChatFragment fragment;

    public ChatTouchListener(PrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (fragment.conversation != null) {
            // Touching the message area closes the keyboard and any open input panel
            ChatSenderView senderView = fragment.senderView;
            // When the keyboard layout is the current input, the emoji button goes back to its
            // emoji icon before that input is cleared.
            if (senderView.inputPanel.getCurrentInput() == senderView.keyboardLayout) {
                senderView.emojiIcon.setImageResource(R.drawable.chat_emoji_icon);
            }
            senderView.inputPanel.clearCurrentInput(true);
            InputAwareLayout inputLayout = senderView.inputPanel;
            CustomEditText editText = senderView.editText;
            // If the keyboard is up, it is hidden through the edit text; otherwise the panel's
            // input is cleared again, passing false.
            if (inputLayout.keyboardShown) {
                inputLayout.hideKeyboardAndRun(editText, null);
            } else {
                inputLayout.clearCurrentInput(false);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CloseMenuEvent.sendEvent();
            }
        }
        // Returning false leaves the event unconsumed, so the area's own handling still gets it.
        return false;
    }
}
