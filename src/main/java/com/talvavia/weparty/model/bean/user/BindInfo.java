/*
 * One bound account entry, made of an openid string and an integer type code.
 */
package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定信息
 */
public class BindInfo{

    @SerializedName("openid")
    public String openId;

    @SerializedName("type")
    public int type;
}
