package com.talvavia.weparty.model.bean.event.chat;

/**
 * 会话数据加载完成
 */
public class ConversationLoadEvent {

}
