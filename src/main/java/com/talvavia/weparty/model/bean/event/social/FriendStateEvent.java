/*
 * Carries an optional uid, which the no-argument constructor leaves at 0.
 */
package com.talvavia.weparty.model.bean.event.social;

/**
 * 好友状态变化事件
 */
public class FriendStateEvent {

    public long uid;

    public FriendStateEvent() {

    }

    public FriendStateEvent(long uid) {
        this.uid = uid;
    }

}
