/*
 * Item entry with an id and a count, plus a use_src value read into useSec.
 */
package com.talvavia.weparty.model.bean.store;

import com.google.gson.annotations.SerializedName;

/**
 * 道具数据
 */
public class RewardInfo {

    @SerializedName("num")
    public int num;

    @SerializedName("id")
    public int id;

    @SerializedName("use_src")
    public long useSec;
}
