/*
 * Wraps the user_info object of a response into a Person, with no online state.
 */
package com.talvavia.weparty.model.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     包含对方个人信息(无在线信息)
 * </pre>
 */
public class PersonModel {

    @SerializedName("user_info")
    public Person user_info;

}
