/*
 * Event pairing an integer command with a string payload, both set by the constructor.
 */
package com.talvavia.weparty.model.bean.event;

public class WebPushEvent {
    public int cmd;
    public String payload;

    public WebPushEvent(int cmd, String payload) {
        this.cmd = cmd;
        this.payload = payload;
    }
}
