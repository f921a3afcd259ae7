package com.talvavia.weparty.model.bean.event.social;

/**
 * 黑名单有更改的事件
 */
public class BlacklistChangeEvent {
}
