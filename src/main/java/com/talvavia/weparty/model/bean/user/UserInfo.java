/*
 * Extends Person with a language code and an area string, read from lang and area.
 */
package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;

public class UserInfo extends Person {

    @SerializedName("lang")
    public int lang;

    /**
     * 地区
     */
    @SerializedName("area")
    public String area;

}
