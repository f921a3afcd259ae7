/*
 * Maps sync results to conversation data, with the constructor picking the mode. Mode 0 builds a
 * sessionKey-to-conversation map for every conversation named in the synced messages. It reuses
 * models from the incoming map and creates missing ones through ConversationEnsureCall. Mode 1
 * writes a conversation's last read time and reports whether both database calls returned
 * non-negative values.
 */
package app.chatsync;

import io.reactivex.functions.Function;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.HashMap;

public final class ConversationMapper implements Function {

    public final int mode;
    public final Object payload;
    public final long sessionId;

    public ConversationMapper(long sessionId, SessionKeysInMsgModel keys) {
        mode = 0;
        payload = keys;
        this.sessionId = sessionId;
    }

    public ConversationMapper(long sessionId, String key) {
        mode = 1;
        this.sessionId = sessionId;
        payload = key;
    }

    @Override
    public final Object apply(Object object) {
        switch (mode) {
            case 0: {
                // 为消息中的每个会话取得会话模型
                final SessionKeysInMsgModel keysModel = (SessionKeysInMsgModel) this.payload;
                // The incoming map serves as a cache keyed by sessionKey; only keys with a
                // non-null model in it are reused.
                final HashMap map = (HashMap) object;
                final HashMap hashMap = new HashMap<>();

                // Gives one result entry per conversation here; if two share a sessionKey, the
                // later one overwrites the earlier.
                for (ChatMsgEntity entity : keysModel.conversations.values()) {

                    final String sessionKey;
                    final ConversationDisplayModel model;

                    // 避免重复获得conversation对象
                    if (map.get(entity.sessionKey) != null) {
                        sessionKey = entity.sessionKey;
                        model = (ConversationDisplayModel) map.get(sessionKey);
                    } else {
                        final int sessionType = entity.session_type;
                        final long sessionId = entity.session_id;
                        // Each missing conversation gets its own transaction, with the message's
                        // session_id passed as the partner id.
                        model = (ConversationDisplayModel) ChatDatabase.getInstance().runInTransaction(
                                new ConversationEnsureCall(this.sessionId, sessionType, sessionId));
                        sessionKey = entity.sessionKey;
                    }

                    hashMap.put(sessionKey, model);
                }

                return hashMap;
            }
            default: {
                final long sessionId = this.sessionId;
                final String sessionKey = (String) this.payload;
                // The incoming value must be a Long and becomes the new last read time.
                final Long lastOurMsgTime = (Long) object;

                final int count = ChatDatabase.getInstance().chatMsgDao().countBySession(sessionId, sessionKey);
                final int time = ChatDatabase.getInstance().conversationDao().updateLastReadTime(sessionId, sessionKey, lastOurMsgTime);

                // For example, count 3 with update result 1 gives true, while a negative value
                // from either call gives false.
                return count >= 0 && time >= 0;
            }
        }

    }

}
