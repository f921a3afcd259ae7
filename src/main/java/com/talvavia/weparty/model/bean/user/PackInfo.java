/*
 * An item the user holds as Gson reads it, made of the item id, its count and a long expire value.
 */
package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;

public class PackInfo {

    /**
     * 物品id
     */
    @SerializedName("id")
    public int id;

    /**
     * 物品数量
     */
    @SerializedName("num")
    public int num;

    /**
     * 过期时间
     */
    @SerializedName("expire")
    public long expire;
}
