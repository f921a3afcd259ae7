package com.talvavia.weparty.model.bean.server;

import com.google.gson.annotations.SerializedName;

/**
 * Body of every HTTP API reply: a status code (200 on success, HTTP-like codes such as 401
 * otherwise), its description and the payload.
 */
public class HttpResult<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
