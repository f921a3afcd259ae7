/*
 * Posts shown or hidden notices on the default EventBus; each static helper wraps its enum value
 * in a new event whose value cannot change after construction.
 */
package com.talvavia.weparty.model.bean.event;

import org.greenrobot.eventbus.EventBus;

public class UnityLifecycleEvent {

    public enum Event {
        ON_SHOWN,
        ON_HIDDEN,
    }

    private final Event event;

    public UnityLifecycleEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    public static void shown() {
        EventBus.getDefault().post(new UnityLifecycleEvent(Event.ON_SHOWN));
    }

    public static void hidden() {
        EventBus.getDefault().post(new UnityLifecycleEvent(Event.ON_HIDDEN));
    }
}
