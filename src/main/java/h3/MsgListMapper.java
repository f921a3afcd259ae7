package h3;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;
import com.talvavia.weparty.model.bean.chat.ChatMsgsServerModel;

import io.reactivex.functions.Function;

/**
 * Turns the social server's message-list answer into the server model whose messages belong to
 * the signed-in user uid.
 */
public final class MsgListMapper implements Function<Object, ChatMsgsServerModel> {
    public final long uid;

    public MsgListMapper(long uid) {
        this.uid = uid;
    }

    @Override
    public ChatMsgsServerModel apply(Object rsp) {
        return ChatMsgsServerModel.convert(uid, (Socialserver.GetMsgListRsp) rsp);
    }
}
