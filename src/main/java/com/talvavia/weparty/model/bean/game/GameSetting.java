/*
 * Gson-mapped stranger privacy flags, with boolean helpers that treat exactly 1 as allowed.
 */
package com.talvavia.weparty.model.bean.game;

import com.google.gson.annotations.SerializedName;

public class GameSetting {

    @SerializedName("stranger_invite")
    public int strangerInvite;          // 是否接受陌生人邀请

    @SerializedName("stranger_msg")
    public int strangerMsg;             // 是否接受陌生人消息

    public boolean canInviteStranger() {
        // Any other value counts as not allowed, including the 0 left by a missing key and a value
        // of 2.
        return strangerInvite == 1;
    }

    public boolean canReceiveStrangerMsg() {
        return strangerMsg == 1;
    }
}
