/*
 * Gson reads the coin_exchange section of this config into a CoinExchange.
 */
package com.talvavia.weparty.model.bean.store;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     other中的配置
 * </pre>
 */
public class OtherStoreConfig {

    @SerializedName("coin_exchange")
    public CoinExchange coinExchange;
}
