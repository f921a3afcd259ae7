/*
 * Gson-mapped host, port and two heartbeat intervals; any missing numeric key stays 0 because
 * these fields are primitive ints.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

public class MsAddressConfig {

    @SerializedName("ms_host")
    public String msHost;

    @SerializedName("ms_port")
    public int msPort;

    @SerializedName("hb_interval")
    public int hbInterval;

    @SerializedName("game_hb_interval")
    public int gameHbInterval;
}
