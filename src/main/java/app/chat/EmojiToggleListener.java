/*
 * Toggles the chat input area between the soft keyboard and the emoji panel held in the sender's
 * keyboardLayout. It swaps the emoji icon to show which input a further tap brings up, and
 * notifies the sender after either switch.
 */
package app.chat;

import android.view.View;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.KeyboardHeightFrameLayout;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.ShowPanelRunnable;

public final class EmojiToggleListener extends butterknife.internal.DebouncedClickListener {
    public final ChatSenderView sender;
    public EmojiToggleListener(ChatSenderView sender) {
        this.sender = sender;
    }
    @Override
    public final void doClick(View view) {
        ChatSenderView senderView = sender;

        // The emoji panel being the current input means this tap returns to the keyboard.
        if (senderView.inputPanel.getCurrentInput() == senderView.keyboardLayout) {
            senderView.emojiIcon.setImageResource(R.drawable.chat_emoji_icon);
            senderView.focusAndShowKeyboard();
        } else {
            senderView.emojiIcon.setImageResource(R.drawable.chat_key_board_icon);
            InputAwareLayout inputPanel = senderView.inputPanel;
            CustomEditText editText = senderView.editText;
            KeyboardHeightFrameLayout keyboardLayout = senderView.keyboardLayout;
            if (inputPanel.keyboardShown) {
                // With the keyboard up, the panel is shown only after the keyboard has been
                // hidden, through the runnable, so the two do not appear together.
                inputPanel.hideKeyboardAndRun(editText, new ShowPanelRunnable(inputPanel, keyboardLayout));
            } else {
                InputAwareLayout.InputPanel currentInput = inputPanel.currentInput;
                if (currentInput != null) {
                    ((KeyboardHeightFrameLayout) currentInput).setVisibility(8);
                }
                int keyboardHeight = inputPanel.getKeyboardHeight();
                // Otherwise any other current panel is hidden first, and the emoji container takes
                // the stored keyboard height before it is shown and recorded as the current input.
                keyboardLayout.getLayoutParams().height = keyboardHeight;
                keyboardLayout.getChildAt(0).setVisibility(0);
                keyboardLayout.setVisibility(0);
                inputPanel.currentInput = keyboardLayout;
            }
        }
        senderView.notifyPanelChange();
    }
}
