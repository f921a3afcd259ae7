/*
 * Declares the storage operations for chat message rows. They write a single ChatMsgEntity, look
 * rows up by id or by key fields, count rows, and read rows wrapped in ChatMsgDisplayModel lists.
 * Most reads are scoped by an owner uid plus either a sessionKey string or a session type and id.
 */
package chat.store;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ChatMsgDao {
    void insertMessage(ChatMsgEntity chatMsgEntity);

    void updateMessage(ChatMsgEntity chatMsgEntity);

    void saveMessage(ChatMsgEntity chatMsgEntity);

    void markSendFailed(long uid, long chatMsgId);

    /**
     * A Single emits one list and then completes, so a subscriber sees the rows present when the
     * read runs, not later changes.
     */
    Single<List<ChatMsgDisplayModel>> observeSessionMessages(long uid, String sessionKey);

    ChatMsgEntity findMessageById(long id);

    ChatMsgEntity findMessageByType(int mediaType, String sessionKey, int subType, long uid);

    ChatMsgEntity findMessageByKey(long senderUid, long targetUId, String ownId, long subType, long uid);

    ArrayList listDisplayMessages(long uid, String sessionKey);

    int countBySession(long uid, String sessionKey);

    int countMessages(long uid, String sessionKey, long sessionId);

    ChatMsgEntity findMessage(long ownId, String sessionType, long sessionId, long messageId);

    Single<List<ChatMsgDisplayModel>> observeMessages(long ownId, String sessionType, long sessionId);

    Single<List<ChatMsgDisplayModel>> observeMessagesSince(long ownId, String mediaType, long time);

    /**
     * A Completable reports only completion or an error and carries no value.
     */
    Completable buildSendState(ChatMsgEntity chatMsgEntity);
}
