/*
 * Gson-mapped game settings holding a country code, a string-to-string ping map and an integer
 * review flag.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GameConfig {

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("ping_list")
    public HashMap<String, String> pingList;

    @SerializedName("review_flag")
    public int reviewFlag;
}
