/*
 * Wraps ConversationEnsureCall in an Observable: each subscription fetches or creates the
 * conversation in one database transaction on the subscribing thread, emits that single result and
 * completes.
 */
package app.chatsync;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.talvavia.weparty.model.bean.chat.ConversationDisplayModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

// 根据会话类型和id获取会话，不存在时创建
public final class ConversationFetcher implements ObservableOnSubscribe<ConversationDisplayModel> {

    public final long sessionId;
    public final int type;
    /**
     * Passed on as ConversationEnsureCall's third argument, which that class uses as the partner
     * id.
     */
    public final long time;

    public ConversationFetcher(long sessionId, int type, long time) {
        this.sessionId = sessionId;
        this.type = type;
        this.time = time;
    }

    @Override
    public final void subscribe(ObservableEmitter<ConversationDisplayModel> emitter) {
        final long sessionId = this.sessionId;
        final int type = this.type;
        final long time = this.time;
        final ConversationDisplayModel displayModel = (ConversationDisplayModel) ChatDatabase.getInstance()
                .runInTransaction(new ConversationEnsureCall(sessionId, type, time));
        emitter.onNext(displayModel);
        emitter.onComplete();
    }
}
