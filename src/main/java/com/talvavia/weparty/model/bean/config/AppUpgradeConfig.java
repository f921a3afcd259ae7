/*
 * Gson-mapped upgrade notice nested under UserConfig, holding a force flag, a link, a description
 * and the new version string.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

public class AppUpgradeConfig {

    @SerializedName("force")
    public boolean force;

    @SerializedName("url")
    public String url;

    @SerializedName("desc")
    public String desc;

    @SerializedName("new_version")
    public String newVersion;
}
