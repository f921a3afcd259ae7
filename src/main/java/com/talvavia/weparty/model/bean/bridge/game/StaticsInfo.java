/*
 * Gson-mapped statistics record holding a type, a uri and a map of extra values under paramData.
 */
package com.talvavia.weparty.model.bean.bridge.game;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/*
  游戏回调统计数据
 */
public class StaticsInfo {
   @SerializedName("type")
   public int type;
   @SerializedName("uri")
   public String uri;
   @SerializedName("paramData")
   public HashMap<String,Object> paramData = new HashMap<>();
}
