/*
 * Function for the session sync chain, with the constructor's mode picking the step. Mode 0 maps a
 * SessionKeysInMsgModel to the paged server sync from ChatMessageRepo.syncMessages. Any other mode
 * starts a reload of the session's conversation list and returns TRUE at once.
 */
package app.chatsync;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import app.callbacks.ResultMapper;
import app.callbacks.TaskStep;

import scheduler.android.AndroidSchedulers;
// 同步消息
public final class SessionSyncTask implements Function {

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
            case 0:
                //根据SessionKey去同步消息
                return ChatMessageRepo.syncMessages(sessionId, (SessionKeysInMsgModel) object);

            default: {
                // 重新加载会话列表
                Single conversations = ChatDatabase.getInstance().conversationDao().observeConversation(sessionId);
                Scheduler io = Schedulers.io();
                // The DAO query runs on io and its result is mapped on the main thread; the later
                // steps move back to io.
                Single observed = conversations.subscribeOn(io).subscribeOn(io).observeOn(AndroidSchedulers.getMainScheduler());
                ResultMapper mapper = new ResultMapper(7);
                observed.map(mapper)
                        .observeOn(io)
                        .toObservable()
                        .flatMap(new TaskStep(10))
                        .concatMap(new ResultMapper(8))
                        .observeOn(AndroidSchedulers.getMainScheduler())
                        .subscribe(new ConversationLoadObserver());

                // TRUE is returned right after subscribing; ConversationLoadObserver gets the
                // reloaded list later on the main thread.
                return Boolean.TRUE;
            }
        }
    }

}
