/*
 * Recomputes a conversation's unread count after a message is saved and may post an EventBus event
 * about it. The function's input is ignored. The conversation given to the constructor is updated
 * in place and returned.
 */
package app.chatsync;

import io.reactivex.functions.Function;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.event.chat.ConversationNewMsgSaveEvent;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import org.greenrobot.eventbus.EventBus;
// 消息保存后未读消息更新
public final class UnreadCountUpdater implements Function {

    public final ConversationDisplayModel conversation;
    public final long lastOtherMsgTime;
    public final boolean notify;

    public UnreadCountUpdater(ConversationDisplayModel model,
                              long lastMsgTime, boolean notify) {
        conversation = model;
        lastOtherMsgTime = lastMsgTime;
        this.notify = notify;
    }

    @Override
    public final Object apply(Object object) {
        final ConversationDisplayModel conversation = this.conversation;
        final long lastMsgTime = this.lastOtherMsgTime;
        final boolean notify = this.notify;

        // Recounts only when the last other-message time has changed. For example, a stored 1000
        // against a current 1200 recounts using lastReadTime, while 1200 against 1200 leaves the
        // count unchanged and sends no event.
        if (lastMsgTime != conversation.getLastOtherMsgTime()) {
            final int unread = ChatDatabase.getInstance().chatMsgDao().countMessages(
                    conversation.conversation.own_id,
                    conversation.conversation.sessionKey,
                    conversation.conversation.lastReadTime);

            conversation.setUnRead(unread);
            // The event carries only the sessionKey and is posted from the thread running this
            // function.
            if (notify) {
                EventBus.getDefault().post(new ConversationNewMsgSaveEvent(conversation.conversation.sessionKey));
            }
        }

        return conversation;
    }

}
