/*
 * Gson-mapped status reply holding a numeric code and its message, both set by the only
 * constructor.
 */
package com.talvavia.weparty.model.bean.bridge.common;

import com.google.gson.annotations.SerializedName;

public class BridgeResponse {
    @SerializedName("code")
    public int code; //状态码
    @SerializedName("msg")
    public String msg; //状态码的描述

    public BridgeResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
