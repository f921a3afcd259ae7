package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * 一些剩余信息
 */
public class RemainInfo {

    /**
     * 金币兑换剩余次数
     */
    @SerializedName("coin_exchange")
    public int coin_exchange;
}
