/*
 * Throttled signal; because the constructor is private, sendEvent is the only place that creates
 * it.
 */
package com.talvavia.weparty.model.bean.event.chat;

import org.greenrobot.eventbus.EventBus;

/**
 * 关闭消息菜单
 */
public class CloseMenuEvent {
    private static long lastEventTime;

    private CloseMenuEvent() {
    }

    // 限流，保证事件调用的最小间隔
    public static void sendEvent() {

        long now = System.currentTimeMillis();
        // Drops calls that come within 500 ms of the last post, e.g. a post at 1000 ms followed by
        // a skipped call at 1300 ms.
        if (now - lastEventTime <  500) {
            return;
        }
        // Updated only when an event is posted, so dropped calls never extend the wait.
        lastEventTime = now;

        EventBus.getDefault().post(new CloseMenuEvent());
    }
}
