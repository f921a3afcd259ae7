package com.talvavia.weparty.model.bean.chat;

/**
 * One message pushed by the server, with the time of the message that preceded it; a preTime that
 * differs from the last stored message's time means messages were missed.
 */
public class PushNewMsgModel {
    public long preTime;
    public ChatMsgEntity msg;
}
