/*
 * Root Gson model of the startup configuration, joining the activity, user, product, game and
 * share sections; any section absent from the JSON stays null.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;
import com.talvavia.weparty.model.bean.store.ActivityConfig;

public class StartupConfig {

    @SerializedName("activity")
    public ActivityConfig activityConfig;

    @SerializedName("user_config")
    public UserConfig userConfig;

    @SerializedName("product_config")
    public ProductConfig productConfig;

    @SerializedName("game_config")
    public GameConfig gameConfig;


    @SerializedName("share_config")
    public ShareConfig shareConfig;
}
