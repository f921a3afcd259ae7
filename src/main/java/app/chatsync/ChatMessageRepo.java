package app.chatsync;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import g3.SocketClient;

import h3.MsgListMapper;

import app.callbacks.NotifyUISaveMsgSuccessRunner;

import app.threadpool.MainThreadScheduler;

import java.util.HashMap;

// 聊天消息仓库
public final class ChatMessageRepo {

    // 取得同步起始时间，同步消息后转为会话表
    public static u6.e_2<HashMap<String, ConversationDisplayModel>> loadConversationMap(long sessionId) {
        // The chain reads the start time with ChatSyncTask mode 0, syncs from the server with
        // SessionSyncTask mode 0, then maps the keys to conversations with ChatSyncTask mode 1.
        ChatSyncTask task = new ChatSyncTask(sessionId, 0);
        u6.j_2 single = new g7.a_2<>(task);
        u6.i_2 io = m7.a_2.a;
        return single.e(io)
                .f()
                .i(io)
                .b(new SessionSyncTask(sessionId, 0))
                .b(new ChatSyncTask(sessionId, 1));

    }

    // 根据SessionKeysInMsgModel去同步消息
    public static u6.e_2<SessionKeysInMsgModel> syncMessages(long sessionId, SessionKeysInMsgModel keys) {
        // The request carries only keys.time as its last time.
        final long time = keys.time;

        final Socialserver.GetMsgListReq request = Socialserver.GetMsgListReq.newBuilder()
                .setLastTime(time)
                .build();

        final Socialserver.SsReqBody req = Socialserver.SsReqBody.newBuilder()
                .setGetMsgList(request)
                .build();

        // MsgListMapper turns the socket response into a server model for ServerMessagesHandler,
        // which saves it and pages on.
        n7.b_2 response = SocketClient.Holder.INSTANCE.send(req, 2);
        MsgListMapper mapper = new MsgListMapper(sessionId);
        return new g7.d_2<>(response, mapper)
                .f()
                .i(m7.a_2.a)
                .b(new ServerMessagesHandler(sessionId, keys));
    }

    /**
     * A stored match needs equal own_id, id, sessionKey, time and sender_uid. Changing any of
     * these, such as time, gives a miss.
     */
    public static ChatMsgEntity findStoredMessage(ChatMsgEntity entity) {
        return ChatDatabase.getInstance().chatMsgDao().findMessageByKey(
                entity.own_id, entity.id, entity.sessionKey, entity.time, entity.sender_uid);
    }

    /**
     * Inserts first, then posts the UI notification to the main thread.
     */
    public static void saveMessage(ChatMsgDisplayModel displayModel) {
        // 数据入库
        ChatDatabase.getInstance().chatMsgDao().insertMessage(displayModel.msg);

        // 通知显示内容改变
        MainThreadScheduler.runOnMain(new NotifyUISaveMsgSuccessRunner(displayModel, 2));
    }

}
