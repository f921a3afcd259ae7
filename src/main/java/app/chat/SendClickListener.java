/*
 * Click handler for the chat send icon, attached by ChatSenderBinder. Because it is debounced, a
 * second tap that lands before the debounce resets sends nothing.
 */
package app.chat;

import android.view.View;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

/**
 * The send button calls straight into ChatSenderView.sendText().
 */
public final class SendClickListener extends butterknife.internal.DebouncedClickListener {
    public final ChatSenderView sender;
    public SendClickListener(ChatSenderView sender) {
        this.sender = sender;
    }
    @Override
    public final void doClick(View view) {
        sender.sendText();
    }
}
