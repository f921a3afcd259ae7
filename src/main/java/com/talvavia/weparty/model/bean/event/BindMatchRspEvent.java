package com.talvavia.weparty.model.bean.event;

/**
 * 绑定匹配的响应事件
 */
public class BindMatchRspEvent {
}
