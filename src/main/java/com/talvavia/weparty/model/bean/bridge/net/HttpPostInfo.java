/*
 * Gson-mapped request description holding a target url and string-to-string parameters under
 * param.
 */
package com.talvavia.weparty.model.bean.bridge.net;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class HttpPostInfo {
   @SerializedName("url")
   public String url;
   @SerializedName("param")
   public HashMap<String, String> param;
}
