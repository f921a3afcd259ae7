/*
 * Event holding one ChatMsgDisplayModel, assigned by the constructor and public to subscribers.
 */
package com.talvavia.weparty.model.bean.event.chat;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;

/**
 * 自己发了一条消息
 */
public class ConversationMsgSendEvent {
    public ChatMsgDisplayModel msg;

    public ConversationMsgSendEvent(ChatMsgDisplayModel msg) {
        this.msg = msg;
    }
}
