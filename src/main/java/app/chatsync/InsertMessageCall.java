/*
 * Ensures a chat message exists locally and returns the stored copy. It writes through the DAO's
 * updateMessage only when findStoredMessage misses, then reads the message back. If the read-back
 * still misses, it throws a RuntimeException carrying the time and own_id.
 */
package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.concurrent.Callable;

public final class InsertMessageCall implements Callable {

    public final ChatMsgEntity entity;

    public InsertMessageCall(ChatMsgEntity entity) {
        this.entity = entity;
    }

    @Override
    public final Object call() {
        final ChatMsgEntity entity = this.entity;
        final ChatMsgEntity sme = ChatMessageRepo.findStoredMessage(entity);

        // 本地不存在时才写入
        if (sme == null) {
            ChatDatabase.getInstance().chatMsgDao().updateMessage(entity);
        }

        // 获取已持久化消息
        final ChatMsgEntity storedMessage = ChatMessageRepo.findStoredMessage(entity);
        if (storedMessage == null) {
            throw new RuntimeException("insert failed " + entity.time + " id " + entity.own_id);
        }

        return storedMessage;
    }

}
