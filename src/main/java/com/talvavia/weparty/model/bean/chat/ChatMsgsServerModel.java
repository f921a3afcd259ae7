/*
 * One page of chat history from the server: a finish flag plus the messages converted for the
 * given owner uid.
 */
package com.talvavia.weparty.model.bean.chat;

import com.talvavia.weparty.internalLib.net.proto.Socialserver;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgsServerModel {
    public boolean finish;
    public List<ChatMsgEntity> list = new ArrayList<>();

    public static ChatMsgsServerModel convert(long uid, Socialserver.GetMsgListRsp rsp) {
        ChatMsgsServerModel model = new ChatMsgsServerModel();
        model.finish = rsp.getFinish();
        model.list.addAll(
                ChatMsgEntity.convert(uid, rsp.getMsgListList())
        );
        return model;
    }

    public long getLastMsgTime() {
        // Takes the time of the last message in list order; the list must not be empty, or get
        // throws.
        return list.get(list.size() - 1).time;
    }
}
