/*
 * Returns the conversation whose key AppUtils.makeKey builds from a session type and partner id,
 * creating it when missing. It is meant to run inside ChatDatabase.runInTransaction, as
 * ConversationFetcher and ConversationMapper use it. A missing model, a missing conversation, or
 * hasInsert() returning false leads to saving a new ConversationEntity and reading it back.
 */
package app.chatsync;

import app.svga.audio.AppUtils;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.ConversationEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.concurrent.Callable;

public final class ConversationEnsureCall implements Callable {

    public final long sessionId;
    public final int type;
    public final long time;

    public ConversationEnsureCall(long sessionId, int type, long time) {
        this.sessionId = sessionId;
        this.type = type;
        this.time = time;
    }

    @Override
    public final Object call() {
        final long sessionId = this.sessionId;
        final int sessionType = this.type;
        // The field named time is used as the partner id. Both lookups build the key with
        // AppUtils.makeKey(type, partnerId).
        final long partnerId = this.time;

        // The same key is built for the read-back below, so the entity saved in between is what
        // the second lookup finds.
        ConversationDisplayModel displayModel = ChatDatabase.getInstance().conversationDao()
                .getConversationBySessionKey(sessionId, AppUtils.makeKey(sessionType, partnerId));

        // 缺省的时候需要插入数据
        if (displayModel == null
                || displayModel.conversation == null
                || !displayModel.conversation.hasInsert()) {

            // 指定：sessionId、type、partnerId
            final ConversationEntity entity =
                    ConversationEntity.create(sessionId, sessionType, partnerId);
            ChatDatabase.getInstance().conversationDao().saveConversation(entity);

            displayModel = ChatDatabase.getInstance().conversationDao()
                    .getConversationBySessionKey(sessionId, AppUtils.makeKey(sessionType, partnerId));
            if (displayModel != null && displayModel.conversation != null) {
                displayModel.conversation.hasInsert();
            }
        }

        // The read-back may still be null, and callers receive that value unchanged.
        return displayModel;
    }

}
