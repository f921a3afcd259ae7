/*
 * Receives the outcome of a purchase: a code and message on failure, or the granted rewards on
 * success.
 */
package pay.purchase;

import com.talvavia.weparty.model.bean.store.RewardInfo;

import java.util.List;

public interface PurchaseRewardCallback {
    void onFailure(int code, String message);

    void onSuccess(List<RewardInfo> rewards);
}
