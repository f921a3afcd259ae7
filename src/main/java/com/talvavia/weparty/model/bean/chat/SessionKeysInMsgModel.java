package com.talvavia.weparty.model.bean.chat;

import java.util.HashMap;

/**
 * State of a message sync: the time to sync from, and for each session key met in the synced
 * messages its latest message.
 */
public class SessionKeysInMsgModel {
    public long time;
    public final HashMap<String, ChatMsgEntity> conversations = new HashMap<>();

    public SessionKeysInMsgModel(long time) {
        this.time = time;
    }

    /**
     * Takes in one page of synced messages: the next page starts after its last message.
     */
    public void update(ChatMsgsServerModel page) {
        for (ChatMsgEntity msg : page.list) {
            ChatMsgEntity known = conversations.get(msg.sessionKey);
            if (known == null || known.compareTo(msg) < 0) {
                conversations.put(msg.sessionKey, msg);
            }
        }
        time = page.getLastMsgTime();
    }
}
