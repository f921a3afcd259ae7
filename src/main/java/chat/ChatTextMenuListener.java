package chat;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.thirdInternalLib.widgets.CustomEditText;

/**
 * The chat edit field's text-menu listener. CustomEditText marks host.pasted when the user pastes.
 */
public final class ChatTextMenuListener extends CustomEditText.TextMenuListener {
    public final ChatSenderView host;

    public ChatTextMenuListener(ChatSenderView host) {
        this.host = host;
    }
}
