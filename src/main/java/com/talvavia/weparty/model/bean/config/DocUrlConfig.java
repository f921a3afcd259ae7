/*
 * Gson-mapped document links nested in UserConfig; its getter replaces a missing section, but each
 * field here can still be null.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

public class DocUrlConfig {

    @SerializedName("agreement")
    public String agreement;

    @SerializedName("privacy")
    public String privacy;

    @SerializedName("team")
    public String team;

    @SerializedName("nonage")
    public String nonage;
}
