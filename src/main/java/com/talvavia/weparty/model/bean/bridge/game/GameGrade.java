/*
 * Gson-mapped result holding a single win flag read from the JSON key isWin.
 */
package com.talvavia.weparty.model.bean.bridge.game;

import com.google.gson.annotations.SerializedName;

/*
  游戏回调Grade的返回数据
 */
public class GameGrade {
   @SerializedName("isWin")
   public boolean isWin;
}
