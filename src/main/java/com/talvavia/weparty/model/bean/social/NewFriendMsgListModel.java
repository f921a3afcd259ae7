/*
 * Wraps the msg_list array of new-friend messages. isEmpty reports true for both a null list and a
 * zero-size list.
 */
package com.talvavia.weparty.model.bean.social;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewFriendMsgListModel {

    @SerializedName("msg_list")
    public List<NewFriendMsgModel> msg_list = new ArrayList<>();

    public boolean isEmpty(){
        return msg_list == null || msg_list.size() == 0;
    }
}
