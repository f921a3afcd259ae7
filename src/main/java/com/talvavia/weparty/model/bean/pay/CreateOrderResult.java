/*
 * Gson maps the order_id field of an order creation response into orderId.
 */
package com.talvavia.weparty.model.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 创建订单返回数据
 */
public class CreateOrderResult {
    @SerializedName("order_id")
    public String orderId;
}
