package app.chat;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

/**
 * The emoji panel's listener: it carries the chat input bar that emoji clicks and the delete key
 * write into.
 */
public final class EmojiDeleteCallback implements EmojiView.EmojiListener {
    public final ChatSenderView chatSenderView;

    public EmojiDeleteCallback(ChatSenderView chatSenderView) {
        this.chatSenderView = chatSenderView;
    }
}
