package chat.store;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;

import java.util.ArrayList;

/**
 * Nearly every lookup takes the owner's uid or ownId together with a session key, type or id; only
 * findMessageById selects by id alone.
 */
public interface ChatMsgDao {
    void insertMessage(ChatMsgEntity chatMsgEntity);

    void updateMessage(ChatMsgEntity chatMsgEntity);

    void saveMessage(ChatMsgEntity chatMsgEntity);

    void markSendFailed(long uid, long chatMsgId);

    g7.a_2 observeSessionMessages(long uid, String sessionKey);

    ChatMsgEntity findMessageById(long id);

    ChatMsgEntity findMessageByType(int mediaType, String sessionKey, int subType, long uid);

    ChatMsgEntity findMessageByKey(long senderUid, long targetUId, String ownId, long subType, long uid);

    ArrayList listDisplayMessages(long uid, String sessionKey);

    int countBySession(long uid, String sessionKey);

    int countMessages(long uid, String sessionKey, long sessionId);

    ChatMsgEntity findMessage(long ownId, String sessionType, long sessionId, long messageId);

    g7.a_2 observeMessages(long ownId, String sessionType, long sessionId);

    g7.a_2 observeMessagesSince(long ownId, String mediaType, long time);

    d7.b_2 buildSendState(ChatMsgEntity chatMsgEntity);
}
