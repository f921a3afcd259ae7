/*
 * Inserts a chat message when it is not yet stored and returns the stored copy. It is meant to run
 * inside a database transaction, as FailedMessageHandler uses it.
 */
package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import chat.store.ChatMsgDao;

import java.util.concurrent.Callable;

public final class UpdateMessageCall implements Callable {

    public final ChatMsgEntity entity;

    public UpdateMessageCall(ChatMsgEntity entity) {
        this.entity = entity;
    }

    @Override
    public final Object call() {
        final ChatMsgDao executor = ChatDatabase.getInstance().chatMsgDao();
        final ChatMsgEntity entity = this.entity;
        // This check matches own_id, sessionKey, time and sender_uid but not id, unlike
        // findStoredMessage used for the read-back below.
        final ChatMsgEntity insertedEntity = executor.findMessage(entity.own_id,
                entity.sessionKey, entity.time, entity.sender_uid);

        // 当本地数据库数为null的时候才insert
        if (insertedEntity == null) {
            ChatDatabase.getInstance().chatMsgDao().insertMessage(entity);
        }

        // 获取已持久化消息
        final ChatMsgEntity storedMessage = ChatMessageRepo.findStoredMessage(entity);
        // FailedMessageHandler catches this and ends the stream with it.
        if (storedMessage == null) {
            throw new RuntimeException("update failed " + entity.time + " id " + entity.own_id);
        }

        return storedMessage;
    }
}
