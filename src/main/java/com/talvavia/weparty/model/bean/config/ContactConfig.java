/*
 * Gson-mapped contact strings nested in ShareConfig, whose getter returns an empty instance when
 * this section is missing.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

public class ContactConfig {

    @SerializedName("facebook")
    public String facebook;

    @SerializedName("twitter")
    public String twitter;

    @SerializedName("discord")
    public String discord;
}
