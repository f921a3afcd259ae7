/*
 * Gson-mapped resource version, serialized under res_version and preset to 1.0.
 */
package com.talvavia.weparty.model.bean.bridge.manifest;

import com.google.gson.annotations.SerializedName;

public class UnityManifestInfo {
    @SerializedName("res_version")
    public String res_version = "1.0"; //资源版本号
}
