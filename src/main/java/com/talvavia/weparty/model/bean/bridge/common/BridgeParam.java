/*
 * Gson-mapped envelope carrying a request id, a uri and string data, where type tells which
 * payload is set. newParam starts one from a uri, and the chained setters set the matching type
 * along with the data.
 */
package com.talvavia.weparty.model.bean.bridge.common;

import com.google.gson.annotations.SerializedName;

public class BridgeParam {

    @SerializedName("reqId")
    public long reqId;
    @SerializedName("uri")
    public String uri;
    @SerializedName("type") // 1 请求数据，2 响应数据
    public int type;
    @SerializedName("reqData")
    public String reqData;
    @SerializedName("rspData")
    public String rspData;

    public BridgeParam(String uri) {
        this.uri = uri;
    }

    public BridgeParam() {

    }

    public static BridgeParam newParam(String uri) {
        return new BridgeParam(uri);
    }

    public BridgeParam setReqData(String reqData) {
        this.type = 1;
        this.reqData = reqData;
        return this;
    }

    public BridgeParam setRspData(String rspData) {
        this.type = 2;
        this.rspData = rspData;
        return this;
    }
}
