package app.chatsync;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.PushNewMsgModel;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import d1.ActivityUtils;

import app.user.OnlineStateCache;
import app.user.UserSession;

import app.callbacks.TaskMapper;
import app.callbacks.TaskStep;

import chat.store.ChatMsgDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

//聊天列表同步
public final class ChatSyncTask implements u6.l_2, y6.d_2 {

    /**
     * mode selects the branch in apply(). Values 1 to 4 each run one sync step, and any other
     * value returns the online state.
     */
    public final int mode;
    public final long sessionId;

    public ChatSyncTask(long sessionId, int mode) {
        this.mode = mode;
        this.sessionId = sessionId;
    }

    // 取得增量同步的起始时间
    @Override
    public final void a(g7.a_2.a_3 emitter) {
        final long sessionId = this.sessionId;
        ChatMsgEntity msg = ChatDatabase.getInstance().chatMsgDao().findMessageById(sessionId);
        long time;
        // The start time is the time of the stored message found for sessionId. Without one, it is
        // the last conversation's lastReadTime, and with neither it is 0.
        if (msg != null) {
            time = msg.time;
        } else {
            ConversationDisplayModel model = ChatDatabase.getInstance().conversationDao().findLastConversation(sessionId);
            time = model != null && model.conversation != null ? model.conversation.lastReadTime : 0L;
        }

        SessionKeysInMsgModel keys = new SessionKeysInMsgModel(time);
        emitter.d(keys);
    }

    @Override
    public final Object apply(Object object) {
        switch (mode) {
            case 1: {
                // 取得同步到的消息所在的会话
                SessionKeysInMsgModel keys = (SessionKeysInMsgModel) object;
                // Maps the synced keys to a sessionKey-to-conversation map through
                // ConversationMapper mode 0.
                TaskStep step = new TaskStep(6);
                f7.n_2 observable = new f7.d_2<>(step).k(v6.a_2.a()).i(m7.a_2.a);
                ConversationMapper mapper = new ConversationMapper(this.sessionId, keys);
                return new f7.m_2<>(observable, mapper);
            }
            case 2: {
                //持久化新的单条消息
                PushNewMsgModel pushMsg = (PushNewMsgModel) object;
                ChatMsgDao dao = ChatDatabase.getInstance().chatMsgDao();
                final long sessionId = this.sessionId;
                final ChatMsgEntity lastMsg = dao.findMessageById(sessionId);

                // The push is saved directly only when its preTime equals the time of the stored
                // message for sessionId. A gap, or no stored message, falls back to an incremental
                // sync.
                if (lastMsg != null && pushMsg.preTime == lastMsg.time) {
                    final ChatMsgEntity msg = pushMsg.msg;
                    final boolean isSeparateNewMsgBroadcast = (Boolean) ChatDatabase.getInstance().runInTransaction(
                            new BatchMessageSaver(msg, sessionId, 1));

                    // BatchMessageSaver mode 1 returns false when a single-type message of that
                    // kind already exists. In that case no conversation refresh runs.
                    if (isSeparateNewMsgBroadcast) {
                        ChatMsgEntity pushed = pushMsg.msg;
                        ConversationCache.getConversation(sessionId, pushed.session_type, pushed.session_id)
                                .d(new TaskStep(8))
                                .a(new ConversationObserver());
                    }

                } else {
                    // 本地缺失了一条或多条消息,在触发增量同步
                    u6.e_2 conversations = ChatMessageRepo.loadConversationMap(sessionId);
                    // The mode 3 task reloads the conversations whose keys the sync produced.
                    ChatSyncTask task = new ChatSyncTask(sessionId, 3);
                    new f7.m_2<>(conversations, task)
                            .a(new c7.g_2<>());
                }

                // The push model is returned on both paths, whether it was saved here or left to
                // the sync.
                return pushMsg;
            }
            case 3: {
                //通知UI更新聊天列表
                Set keys = ((HashMap) object).keySet();
                u6.j_2 conversations = ChatDatabase.getInstance().conversationDao().listConversationsByKeys(this.sessionId, keys);
                u6.i_2 io = m7.a_2.a;
                g7.e_2 observed = conversations.e(io).b(v6.a_2.a());
                TaskMapper mapper = new TaskMapper(9);
                new g7.d_2<>(observed, mapper)
                        .b(io)
                        .f()
                        .b(new TaskStep(12))
                        .d(new TaskMapper(10))
                        .i(v6.a_2.a())
                        .a(new ConversationReloadObserver());

                // TRUE is returned right away. The reload runs on its own subscription and its
                // outcome is not reported here.
                return Boolean.TRUE;
            }
            case 4: {
                // 加载会话的消息列表
                final long sessionId = this.sessionId;
                ConversationDisplayModel model = (ConversationDisplayModel) object;
                // Purging expired messages is best-effort. A failure is printed and loading
                // continues.
                try {
                    ChatDatabase.getInstance().chatMsgDao().deleteExpiredMessages(sessionId, ActivityUtils.getExpireTime());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ArrayList list = ChatDatabase.getInstance().chatMsgDao().loadMessages(UserSession.getUid(), model.conversation.sessionKey);
                ConversationCache.prepareMessages(list);
                // A null list is returned as is.
                if (list != null) {
                    Collections.reverse(list);
                }
                return list;
            }
            default: {
                return OnlineStateCache.getOnlineState(this.sessionId);
            }
        }
    }

}
