package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

/**
 * Text of the game invitation shared to other apps; url may hold {uid}, {sid} and {roomNumber}.
 */
public class GameInviteConfig {

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;
}
