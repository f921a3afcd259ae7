package com.talvavia.weparty.model.bean.rank;

import com.google.gson.annotations.SerializedName;

/**
 * 天狼相关
 */
public class SkyWolf {

    /**
     * 天狼胜场数
     */
    @SerializedName("tw_win")
    public int twWin;
}
