/*
 * Coin exchange config made of a daily limit, a num, and a nested Price that has its own id and
 * num.
 */
package com.talvavia.weparty.model.bean.store;

import com.google.gson.annotations.SerializedName;

/**
 * 金币兑换
 */
public class CoinExchange {
    @SerializedName("day_limit")
    public int dayLimit;

    @SerializedName("num")
    public int num;

    @SerializedName("price")
    public Price price;

    public static class Price{
        @SerializedName("id")
        public int id;

        @SerializedName("num")
        public int num;
    }
}
