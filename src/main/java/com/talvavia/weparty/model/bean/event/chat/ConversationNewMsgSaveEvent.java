/*
 * Names the session key whose new message was saved, with an integer type that the one-argument
 * constructor leaves at 0.
 */
package com.talvavia.weparty.model.bean.event.chat;

public class ConversationNewMsgSaveEvent {
    public String sessionKey;
    public int type = 0;

    public ConversationNewMsgSaveEvent(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public ConversationNewMsgSaveEvent(String sessionKey, int type) {
        this.sessionKey = sessionKey;
        this.type = type;
    }
}
