/*
 * Punishment entry with an integer type code and a message.
 */
package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;

public class PunishInfo {

    @SerializedName("type")
    public int type;

    @SerializedName("msg")
    public String msg;
}
