/*
 * Saves chat messages for one session, meant to run inside ChatDatabase.runInTransaction. Mode 0
 * takes a List from a server page, and any other mode takes one pushed message. Both paths apply
 * the same two checks. A message whose isSingleMsg() is true is dropped when the DAO already holds
 * one with the same media_type and sub_type under its sessionKey. A message that
 * ChatMessageRepo.findStoredMessage already finds is not saved again.
 */
package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import chat.store.ChatMsgDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BatchMessageSaver implements Callable {

    public final int mode;
    public final Object payload;
    public final long sessionId;

    public BatchMessageSaver(Object payload, long sessionId, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.sessionId = sessionId;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                // This is the caller's own list: duplicate single messages are removed from it in
                // place, so the caller sees the filtered page afterwards.
                final List list = (List) this.payload;
                final long sessionId = this.sessionId;

                // Iterating a copy lets list.remove run during the loop without a
                // ConcurrentModificationException on the live list.
                List<ChatMsgEntity> cs = new ArrayList<>(list);
                for (ChatMsgEntity msg : cs) {
                    if (msg.isSingleMsg()) {
                        final ChatMsgDao executor = ChatDatabase.getInstance().chatMsgDao();
                        final String sessionKey = msg.sessionKey;
                        if (executor.findMessageByType(msg.media_type, sessionKey, msg.sub_type, sessionId) != null) {
                            list.remove(msg);
                            continue;
                        }
                    }

                    // 如果本地数据库有数据，就不再保存
                    if (ChatMessageRepo.findStoredMessage(msg) != null) continue;

                    ChatDatabase.getInstance().chatMsgDao().saveMessage(msg);
                }

                // Mode 0 reports TRUE even when every message was dropped or already stored.
                return Boolean.TRUE;
            }
            default: {
                final ChatMsgEntity pushMsg = (ChatMsgEntity) this.payload;
                final long sessionId = this.sessionId;

                if (pushMsg.isSingleMsg()) {
                    final ChatMsgDao executor = ChatDatabase.getInstance().chatMsgDao();
                    final String sessionKey = pushMsg.sessionKey;
                    if (executor.findMessageByType(pushMsg.media_type, sessionKey, pushMsg.sub_type, sessionId) != null) {
                        // FALSE makes ChatSyncTask mode 2 skip its conversation refresh; a message
                        // that is merely already stored still yields TRUE.
                        return Boolean.FALSE;
                    }
                }

                // 如果本地数据库有数据，就不再保存
                if (ChatMessageRepo.findStoredMessage(pushMsg) == null) {
                    ChatDatabase.getInstance().chatMsgDao().saveMessage(pushMsg);
                }

                return Boolean.TRUE;
            }
        }

    }

}
