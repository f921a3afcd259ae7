/*
 * Posts a visibility flag on the default EventBus: show() sends true and hide() sends false, for
 * subscribers of this type.
 */
package com.talvavia.weparty.model.bean.event;

import org.greenrobot.eventbus.EventBus;

public class ShowNativeViewEvent {
    public boolean visible;

    public ShowNativeViewEvent(boolean visible) {
        this.visible = visible;
    }

    public static void show() {
        EventBus.getDefault().post(new ShowNativeViewEvent(true));
    }

    public static void hide() {
        EventBus.getDefault().post(new ShowNativeViewEvent(false));
    }
}
