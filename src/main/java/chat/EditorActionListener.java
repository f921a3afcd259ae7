package chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

/**
 * The IME send action of the chat edit field sends the text, as the send button does.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final ChatSenderView senderView;
    public final int mode;

    public EditorActionListener(ChatSenderView senderView, int mode) {
        this.senderView = senderView;
        this.mode = mode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        senderView.sendText();
        return true;
    }
}
