/*
 * Gson-mapped request to show a user, carrying uid, rid, an int source and a start_time value.
 */
package com.talvavia.weparty.model.bean.bridge.social;

import com.google.gson.annotations.SerializedName;

public class ShowUserInfo {
   @SerializedName("uid")
   public long uid;
   @SerializedName("rid")
   public long rid;
   @SerializedName("source")
   public int source;
   @SerializedName("start_time")
   public long start_time;
}
