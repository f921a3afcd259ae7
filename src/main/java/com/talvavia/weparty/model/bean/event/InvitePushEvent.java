/*
 * Event carrying a uid and gid pair, both set by the constructor.
 */
package com.talvavia.weparty.model.bean.event;

public class InvitePushEvent {
    public long uid;
    public long gid;

    public InvitePushEvent(long uid, long gid) {
        this.uid = uid;
        this.gid = gid;
    }
}
