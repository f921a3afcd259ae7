/*
 * Gson-mapped store section of StartupConfig, grouping another store's config, the goods, a
 * recommendation list and a store source string.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;
import com.talvavia.weparty.model.bean.store.Goods;
import com.talvavia.weparty.model.bean.store.OtherStoreConfig;
import com.talvavia.weparty.model.bean.store.RecommendList;

import java.util.ArrayList;
import java.util.List;

public class ProductConfig {

    @SerializedName("other_store")
    public OtherStoreConfig otherStoreConfig;

    /**
     * Starts as an empty list, so the goods list is empty rather than null when goods_list is
     * absent from the JSON.
     */
    @SerializedName("goods_list")
    public List<Goods> goodsList = new ArrayList<>();

    @SerializedName("recommend_list")
    public RecommendList recommendList;

    @SerializedName("store_src")
    public String storeSrc;
}
