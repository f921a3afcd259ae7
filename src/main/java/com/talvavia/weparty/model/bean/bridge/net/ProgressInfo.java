/*
 * Gson-mapped progress report: an int value, an error flag read from is_error, and a message.
 */
package com.talvavia.weparty.model.bean.bridge.net;

import com.google.gson.annotations.SerializedName;

public class ProgressInfo {
   @SerializedName("value")
   public int value;
   @SerializedName("is_error")
   public boolean isError;
   @SerializedName("msg")
   public String msg;
}
