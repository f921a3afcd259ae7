/*
 * A purchasable goods entry parsed by Gson. It holds an id, an image URL, the price as a string,
 * diamond and gift diamond amounts, and the Google Play product id.
 */
package com.talvavia.weparty.model.bean.store;

import com.google.gson.annotations.SerializedName;

public class Goods {

    /**
     * Constant 1 naming the diamond goods type. No field of this class holds a type.
     */
    public static final int GOOD_TYPE_DIAMOND = 1;
    /**
     * id
     */
    @SerializedName("goods_id")
    public int goodsId;

    /**
     * 图片地址
     */
    @SerializedName("imgurl")
    public String imgUrl;

    @SerializedName("price")
    public String price;

    @SerializedName("diamond")
    public int diamond;

    @SerializedName("gift_diamond")
    public int giftDiamond;

    /**
     * google内购中对应的sku
     */
    @SerializedName("google_product_id")
    public String googleProductId;
}
