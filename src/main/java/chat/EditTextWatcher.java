package chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

/**
 * Keeps the input bar's send and clear buttons in step with the edit field's text.
 */
public final class EditTextWatcher implements TextWatcher {
    public final ChatSenderView senderView;

    public EditTextWatcher(ChatSenderView senderView) {
        this.senderView = senderView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        senderView.updateButtons();
    }
}
