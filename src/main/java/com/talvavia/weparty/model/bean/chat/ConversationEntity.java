package com.talvavia.weparty.model.bean.chat;

import app.svga.audio.AppUtils;

/**
 * One row of conversation_table: the owner's conversation with one peer (sessionId) of one session
 * type, keyed by sessionKey. id is 0 until the row is stored.
 */
public class ConversationEntity {
    public long id;
    public long own_id;
    public String sessionKey;
    public int type;
    public long sessionId;
    public long lastReadTime;
    public String draft;
    public long draftUpdateTime;
    public long sortTime;

    public static ConversationEntity create(long ownId, int type, long sessionId) {
        ConversationEntity entity = new ConversationEntity();
        entity.own_id = ownId;
        entity.type = type;
        entity.sessionId = sessionId;
        entity.sessionKey = AppUtils.makeKey(type, sessionId);
        // Made when the conversation gets its first message: sort_time > 0 lists it (observeConversation),
        // and deleting it sets sort_time back to 0.
        entity.sortTime = System.currentTimeMillis();
        return entity;
    }

    /**
     * The peer's uid.
     */
    public long getSessionId() {
        return sessionId;
    }

    /**
     * Whether this row has been stored (the database gave it an id).
     */
    public boolean hasInsert() {
        return id > 0;
    }
}
