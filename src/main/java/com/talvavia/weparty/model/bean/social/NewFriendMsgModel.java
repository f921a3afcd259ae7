/*
 * Gson maps one new-friend message, made of its msg_id and the request_user Person.
 */
package com.talvavia.weparty.model.bean.social;

import com.google.gson.annotations.SerializedName;
import com.talvavia.weparty.model.bean.user.Person;

/**
 * <pre>
 *     消息包装
 * </pre>
 */
public class NewFriendMsgModel {

    @SerializedName("msg_id")
    public int msg_id;

    @SerializedName("request_user")
    public Person request_user;
}
