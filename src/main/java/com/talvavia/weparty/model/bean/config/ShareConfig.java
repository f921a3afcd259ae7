/*
 * Gson-mapped contact and game-invite settings, whose getters return a fresh empty object in place
 * of null.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {

    @SerializedName("contact")
    public ContactConfig contactConfig;

    @SerializedName("game_invite")
    public GameInviteConfig gameInviteConfig;

    // 空指针保护
    public ContactConfig getContactConfig() {
        // A null field yields a new object on each call, so edits made to that object are not
        // kept.
        return this.contactConfig == null ? new ContactConfig() : contactConfig;
    }

    public GameInviteConfig getGameInviteConfig() {
        return this.gameInviteConfig == null ? new GameInviteConfig() : gameInviteConfig;
    }
}
