/*
 * Drives the conversation-list sync for one session, with the constructor's mode picking the step
 * an instance performs. As a SingleOnSubscribe it emits the start time for an incremental sync. As
 * a Function, mode 1 turns synced keys into a conversation map, and mode 2 stores a pushed message
 * or falls back to a full resync. Mode 3 refreshes the UI list, mode 4 loads one conversation's
 * messages, and other modes return the online state. Mode 2 creates a mode 3 instance itself, and
 * ChatMessageRepo.loadConversationMap uses modes 0 and 1.
 */
package app.chatsync;

import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.bean.chat.PushNewMsgModel;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.navigation.ActivityUtils;

import app.user.OnlineStateCache;
import app.user.UserSession;

import app.callbacks.ResultMapper;
import app.callbacks.TaskStep;

import chat.store.ChatMsgDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import scheduler.android.AndroidSchedulers;
//聊天列表同步
public final class ChatSyncTask implements SingleOnSubscribe, Function {

    public final int mode;
    public final long sessionId;

    public ChatSyncTask(long sessionId, int mode) {
        this.mode = mode;
        this.sessionId = sessionId;
    }

    // 取得增量同步的起始时间
    @Override
    public final void subscribe(SingleEmitter emitter) {
        // The start time is the time of the message findMessageById returns for this session.
        // Without one, it is the conversation's lastReadTime, or 0 when there is no conversation
        // either.
        final long sessionId = this.sessionId;
        ChatMsgEntity msg = ChatDatabase.getInstance().chatMsgDao().findMessageById(sessionId);
        long time;
        if (msg != null) {
            time = msg.time;
        } else {
            ConversationDisplayModel model = ChatDatabase.getInstance().conversationDao().getConversation(sessionId);
            time = model != null && model.conversation != null ? model.conversation.lastReadTime : 0L;
        }

        SessionKeysInMsgModel keys = new SessionKeysInMsgModel(time);
        emitter.onSuccess(keys);
    }

    @Override
    public final Object apply(Object object) {
        switch (mode) {
            case 1: {
                // 取得同步到的消息所在的会话
                SessionKeysInMsgModel keys = (SessionKeysInMsgModel) object;
                TaskStep step = new TaskStep(6);
                // TaskStep(6) is subscribed on the main thread but observed on io, so the database
                // work in ConversationMapper runs off the main thread.
                Observable observable = Observable.create(step).subscribeOn(AndroidSchedulers.getMainScheduler()).observeOn(Schedulers.io());
                ConversationMapper mapper = new ConversationMapper(this.sessionId, keys);
                return observable.map(mapper);
            }
            case 2: {
                //持久化新的单条消息
                PushNewMsgModel pushMsg = (PushNewMsgModel) object;
                ChatMsgDao dao = ChatDatabase.getInstance().chatMsgDao();
                final long sessionId = this.sessionId;
                // preTime must equal the stored last message time before the pushed message alone
                // is saved. For example, preTime 500 with a stored time of 500 saves just this
                // message, while 480 against 500 triggers the full resync below.
                final ChatMsgEntity lastMsg = dao.findMessageById(sessionId);

                if (lastMsg != null && pushMsg.preTime == lastMsg.time) {
                    final ChatMsgEntity msg = pushMsg.msg;
                    // The Boolean comes from BatchMessageSaver's single-message mode: FALSE only
                    // when a single message of the same type already exists.
                    final boolean isSeparateNewMsgBroadcast = (Boolean) ChatDatabase.getInstance().runInTransaction(
                            new BatchMessageSaver(msg, sessionId, 1));

                    if (isSeparateNewMsgBroadcast) {
                        ChatMsgEntity pushed = pushMsg.msg;
                        ConversationCache.getConversation(sessionId, pushed.session_type, pushed.session_id)
                                .concatMap(new TaskStep(8))
                                .subscribe(new ConversationObserver());
                    }

                } else {
                    // 本地缺失了一条或多条消息,在触发增量同步
                    Observable conversations = ChatMessageRepo.loadConversationMap(sessionId);
                    // The resync's sessionKey map is fed to a mode 3 instance, which reloads the
                    // UI list for those conversations; the ObserverAdapter subscription only
                    // starts the chain.
                    ChatSyncTask task = new ChatSyncTask(sessionId, 3);
                    conversations.map(task)
                            .subscribe(new ObserverAdapter<>());
                }

                // Returned from either branch; in the resync branch the reload is still running
                // when this returns.
                return pushMsg;
            }
            case 3: {
                //通知UI更新聊天列表
                Set keys = ((HashMap) object).keySet();
                // Only the keys of the synced map are used; they choose which conversations the
                // DAO loads again.
                Single conversations = ChatDatabase.getInstance().conversationDao().observeConversationsByType(this.sessionId, keys);
                Scheduler io = Schedulers.io();
                Single observed = conversations.subscribeOn(io).observeOn(AndroidSchedulers.getMainScheduler());
                ResultMapper mapper = new ResultMapper(9);
                observed.map(mapper)
                        .observeOn(io)
                        .toObservable()
                        .flatMap(new TaskStep(12))
                        .concatMap(new ResultMapper(10))
                        .observeOn(AndroidSchedulers.getMainScheduler())
                        .subscribe(new ConversationReloadObserver());

                // TRUE is returned as soon as the chain is subscribed, before the list has
                // reloaded.
                return Boolean.TRUE;
            }
            case 4: {
                // 加载会话的消息列表
                final long sessionId = this.sessionId;
                ConversationDisplayModel model = (ConversationDisplayModel) object;
                try {
                    // A failure in markSendFailed is only printed, so the message list below still
                    // loads.
                    ChatDatabase.getInstance().chatMsgDao().markSendFailed(sessionId, ActivityUtils.currentTimeMillis());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Messages are listed by the current user's uid and the conversation's sessionKey,
                // not by this.sessionId.
                ArrayList list = ChatDatabase.getInstance().chatMsgDao().listDisplayMessages(UserSession.getUid(), model.conversation.sessionKey);
                ConversationCache.prepareMessages(list);
                if (list != null) {
                    // Reversing flips the order the DAO returned; a null list is returned as null.
                    Collections.reverse(list);
                }
                return list;
            }
            default: {
                // Reached by mode 0 and by any mode other than 1 to 4.
                return OnlineStateCache.getOnlineState(this.sessionId);
            }
        }
    }

}
