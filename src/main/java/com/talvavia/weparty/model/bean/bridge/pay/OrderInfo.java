/*
 * Gson-mapped order request naming goods by id and type plus a product id string, using snake_case
 * JSON keys.
 */
package com.talvavia.weparty.model.bean.bridge.pay;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {
   @SerializedName("goods_id")
   public int goodsId;
   @SerializedName("goods_type")
   public int goodsType;
   @SerializedName("product_id")
   public String productId;
}
