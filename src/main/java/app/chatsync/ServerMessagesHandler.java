/*
 * Handles one page of a server message sync. It stores the page's messages through
 * BatchMessageSaver and advances the shared key model. It then either ends the stream or chains
 * the next page request. The same SessionKeysInMsgModel instance is emitted for every page and
 * passed on to the next request, so all emissions are that one object.
 */
package app.chatsync;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.model.bean.chat.ChatMsgsServerModel;
import com.talvavia.weparty.model.bean.chat.SessionKeysInMsgModel;
import com.talvavia.weparty.model.storage.chat.db.ChatDatabase;

import java.util.List;

// 服务器消息处理
public final class ServerMessagesHandler implements Function {

    public final long sessionId;

    public final SessionKeysInMsgModel keys;

    public ServerMessagesHandler(long sessionId, SessionKeysInMsgModel keys) {
        this.sessionId = sessionId;
        this.keys = keys;
    }

    @Override
    public final Object apply(Object object) {
        final ChatMsgsServerModel serverRsp = (ChatMsgsServerModel) object;
        final List<ChatMsgEntity> msgs = serverRsp.list;

        final long sessionId = this.sessionId;
        final SessionKeysInMsgModel keys = this.keys;

        // 有数据则进行持久化
        if (msgs != null && msgs.size() > 0) {
            // BatchMessageSaver removes duplicate single messages from serverRsp.list in place, so
            // anything reading serverRsp afterwards, such as keys.update, sees the filtered list.
            final List list = serverRsp.list;
            ((Boolean) ChatDatabase.getInstance().runInTransaction(new BatchMessageSaver(list, sessionId, 0))).booleanValue();
            keys.update(serverRsp);
        }

        // 数据返回流程，未结束时继续请求下一页
        Observable result;
        if (serverRsp.finish) {
            result = Observable.just(keys);
        } else {
            Observable<SessionKeysInMsgModel> current = Observable.just(keys);
            Observable<SessionKeysInMsgModel> next = ChatMessageRepo.syncMessages(sessionId, keys);
            ObservableSource[] sources = {current, next};
            // concatArray emits the current keys before subscribing to the next page, keeping
            // pages in order; for example, three pages give three emissions of keys.
            result = Observable.concatArray(sources);
        }
        return result;
    }

}
