/*
 * The chat input bar inflates its layout and has BindingRegistry bind it. It sends typed text
 * through sendCallback and then empties the field. It switches between the clear and send icons
 * according to whether text is present, restores drafts with emoji spans, and opens the keyboard
 * with focus. Detaching hides the keyboard and clears the static picker callback.
 */
package com.talvavia.weparty.internalLib.widgets;

import app.emoji.EmojiParser;
import app.image3.PickerHolder;
import app.keyboard.EditTextFocusTask;
import app.keyboard.InputAwareLayoutShowTask;
import binding.BindingRegistry;
import chat.privatepage.PrivateChatFragment;
import chat.privatepage.RefreshListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.record.AudioRecorderButton;
import com.talvavia.weparty.thirdInternalLib.imagepicker.bean.ImageItem;
import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.InputAwareLayout;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.KeyboardHeightFrameLayout;
import com.talvavia.weparty.thirdInternalLib.widgets.keyboard.KeyboardHiddenRunner;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

import callback.BiCallback;
import callback.Callback;

import java.util.List;

public class ChatSenderView extends FrameLayout {

    // region fields
    public static final int initialFlag = 0;

    public ImageView moreIcon;
    public ImageView emojiIcon;
    public AudioRecorderButton recordButton;
    public ImageView voiceIcon;
    public ImageView clearIcon;
    public ImageView sendButton;
    public CustomEditText editText;
    public InputAwareLayout inputPanel;
    public KeyboardHeightFrameLayout keyboardLayout;
    public EmojiView emojiView;

    public InputPanelChangeListener inputPanelListener;
    public Callback<String> sendCallback;
    public Callback<List<ImageItem>> imagesCallback;

    public BiCallback<String, Integer> durationCache;

    public boolean panelVisible = false;

    /**
     * Set by CustomEditText when the user pastes into editText.
     */
    public boolean pasted = false;
    // endregion

    // region init

    public ChatSenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.chat_sender_view, this);
        // The view fields are not assigned in this class. The methods below dereference editText,
        // inputPanel, clearIcon and sendButton, so these fields must be set before they are
        // called.
        BindingRegistry.bind(this, this);
    }

    public void setOnInputPanelChangeListener(InputPanelChangeListener listener) {
        this.inputPanelListener = listener;
    }

    // endregion

    // region openKeyboard
    public final void focusAndShowKeyboard() {
        // While inputPanel reports the keyboard as shown, the show task is wrapped in a
        // KeyboardHiddenRunner and added to hiddenListeners instead of running now. The focus task
        // is posted so it runs on a later pass of the edit text's message queue.
        editText.requestFocus();
        InputAwareLayoutShowTask showTask = new InputAwareLayoutShowTask(inputPanel);
        // Not ready yet: queue the task, otherwise run it right away
        if (inputPanel.keyboardShown) {
            KeyboardHiddenRunner runner = new KeyboardHiddenRunner(inputPanel, showTask);
            inputPanel.hiddenListeners.add(runner);
        } else {
            showTask.run();
        }
        editText.post(new EditTextFocusTask(editText));
    }
    // endregion

    @Override
    public final void onDetachedFromWindow() {
        if (inputPanel != null) {
            // The keyboard is hidden before the normal detach. The static
            // PickerHolder.pickerCallback is cleared after it, each time this view leaves the
            // window.
            inputPanel.hideKeyboardAndRun(editText, null);
        }
        super.onDetachedFromWindow();
        PickerHolder.pickerCallback = null;
    }


    public final void notifyPanelChange() {
        if (inputPanelListener != null) {
            // inputPanelListener must be a RefreshListener or the cast throws. The only effect is
            // scrolling the chat fragment to the bottom.
            RefreshListener listener = (RefreshListener) inputPanelListener;
            int panelState = PrivateChatFragment.DEFAULT_ARG;
            listener.fragment.scrollToBottom();
        }
    }

    public final void updateButtons() {
        // While the edit text is hidden, the buttons keep their current visibility.
        if (editText.getVisibility() != VISIBLE) {
            return;
        }
        boolean hasText = editText.getText().length() > 0;
        // Exactly one of the two is visible: send when there is text, clear when the field is
        // empty.
        clearIcon.setVisibility(hasText ? GONE : VISIBLE);
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
    }

    public final void sendText() {
        String text = editText.getText().toString();

        // An empty field sends nothing and is left as is. Whitespace-only text is not empty here,
        // so it is sent. The field is cleared even when no sendCallback is set.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sendCallback != null) {
            sendCallback.onResponse(text);
        }
        editText.setText("");
    }

    // region DraftText
    public String getDraftText() {
        // Unlike sendText, the draft is trimmed, so "  hi " is saved as "hi".
        Editable editable = editText.getText();
        return editable.toString().trim();
    }

    public void setDraftText(String text) {
        // A null or empty draft leaves whatever is already typed.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        editText.setText(text);
        Editable editable = editText.getText();
        // Spans are applied over the whole new text, after setText, so emoji in a restored draft
        // display the same way as typed ones.
        EmojiParser.applySpans(getContext(), editable, 0, editable.length());
    }

    // endregion

    public interface InputPanelChangeListener {
    }
}
