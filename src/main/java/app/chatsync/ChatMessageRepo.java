/*
 * Static entry points for syncing and storing one session's chat messages. loadConversationMap
 * chains an incremental sync. It reads a start time from the local database, then syncMessages
 * fetches server pages from that time and stores them. Each synced batch is then turned into a map
 * from sessionKey to conversation. findStoredMessage and saveMessage are the shared lookup and
 * write helpers that the other tasks call.
 */
package app.chatsync;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import network.ConnectionManager;

import h3.MsgListMapper;

import app.callbacks.TaggedRunnable;

import app.threadpool.MainThreadScheduler;

import java.util.HashMap;

// 聊天消息仓库
public final class ChatMessageRepo {

    // 取得同步起始时间，同步消息后转为会话表
    public static Observable<HashMap<String, ConversationDisplayModel>> loadConversationMap(long sessionId) {
        // Every page that syncMessages emits reaches the last flatMap, so the result can emit
        // several maps; for example, a sync needing two server pages yields two maps.
        ChatSyncTask task = new ChatSyncTask(sessionId, 0);
        Single single = Single.create(task);
        Scheduler io = Schedulers.io();
        return single.subscribeOn(io)
                .toObservable()
                .observeOn(io)
                .flatMap(new SessionSyncTask(sessionId, 0))
                .flatMap(new ChatSyncTask(sessionId, 1));

    }

    // 根据SessionKeysInMsgModel去同步消息
    public static Observable<SessionKeysInMsgModel> syncMessages(long sessionId, SessionKeysInMsgModel keys) {
        // keys.time is sent as lastTime. ServerMessagesHandler updates keys after each page, so
        // the follow-up call for the next page sends whatever time that update left.
        final long time = keys.time;

        final Socialserver.GetMsgListReq request = Socialserver.GetMsgListReq.newBuilder()
                .setLastTime(time)
                .build();

        final Socialserver.SsReqBody req = Socialserver.SsReqBody.newBuilder()
                .setGetMsgList(request)
                .build();

        Single response = ConnectionManager.Holder.instance.send(req, 2);
        MsgListMapper mapper = new MsgListMapper(sessionId);
        return response.map(mapper)
                .toObservable()
                .observeOn(Schedulers.io())
                .flatMap(new ServerMessagesHandler(sessionId, keys));
    }

    /**
     * Matches own_id, id, sessionKey, time and sender_uid together, so a change in any one of
     * them, such as time, makes the lookup miss.
     */
    public static ChatMsgEntity findStoredMessage(ChatMsgEntity entity) {
        return ChatDatabase.getInstance().chatMsgDao().findMessageByKey(
                entity.own_id, entity.id, entity.sessionKey, entity.time, entity.sender_uid);
    }

    /**
     * Inserts on the calling thread before posting the change to the main thread, so the posted
     * TaggedRunnable follows a completed insert.
     */
    public static void saveMessage(ChatMsgDisplayModel displayModel) {
        // 数据入库
        ChatDatabase.getInstance().chatMsgDao().insertMessage(displayModel.msg);

        // 通知显示内容改变
        MainThreadScheduler.post(new TaggedRunnable(displayModel, 2));
    }

}
