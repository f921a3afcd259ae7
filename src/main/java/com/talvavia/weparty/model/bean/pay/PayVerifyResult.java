/*
 * Gson fills rewardInfoList from the reward array of a payment verification response. The list
 * starts empty before parsing.
 */
package com.talvavia.weparty.model.bean.pay;

import com.google.gson.annotations.SerializedName;
import com.talvavia.weparty.model.bean.store.RewardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付校验结果
 */
public class PayVerifyResult {
    @SerializedName("reward")
    public List<RewardInfo> rewardInfoList = new ArrayList<>();
}
