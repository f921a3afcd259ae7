package app.chatsync;

import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.callbacks.TaskMapper;
import app.callbacks.TaskStep;

// 同步消息
public final class SessionSyncTask implements y6.d_2 {

    public final int mode;
    public final long sessionId;

    public SessionSyncTask(long sessionId, int mode) {
        this.mode = mode;
        this.sessionId = sessionId;
    }

    @Override
    public final Object apply(Object object) {
        int mode = this.mode;
        long sessionId = this.sessionId;
        switch (mode) {
            // Mode 0 requests messages from the server starting at the keys' time. Every other
            // mode reloads the conversation list.
            case 0:
                //根据SessionKey去同步消息
                return ChatMessageRepo.syncMessages(sessionId, (SessionKeysInMsgModel) object);

            default: {
                // 重新加载会话列表
                u6.j_2 conversations = ChatDatabase.getInstance().conversationDao().listConversations(sessionId);
                u6.i_2 io = m7.a_2.a;
                g7.e_2 observed = conversations.e(io).e(io).b(v6.a_2.a());
                TaskMapper mapper = new TaskMapper(7);
                new g7.d_2<>(observed, mapper)
                        .b(io)
                        .f()
                        .b(new TaskStep(10))
                        .d(new TaskMapper(8))
                        .i(v6.a_2.a())
                        .a(new ConversationLoadObserver());

                // TRUE means the reload was subscribed, not that it finished.
                return Boolean.TRUE;
            }
        }
    }

}
