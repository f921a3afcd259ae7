package app.chat;

import android.view.View;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;

/**
 * The send button calls straight into ChatSenderView.sendText().
 */
public final class SendClickListener extends butterknife.internal.f_2 {
    public final ChatSenderView sender;
    public SendClickListener(ChatSenderView sender) {
        this.sender = sender;
    }
    @Override
    public final void a(View view) {
        sender.sendText();
    }
}
