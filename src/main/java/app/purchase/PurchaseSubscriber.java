package app.purchase;

import com.talvavia.weparty.model.bean.store.RewardInfo;

import java.util.List;

import app.util4.Logger2;

/**
 * End of a purchase restore: the purchases owned at billing setup were verified and rewarded by the
 * server; their rewards are logged.
 */
public final class PurchaseSubscriber {

    public void onRewards(List<RewardInfo> rewards) {
        Logger2.info("restored purchases, rewards: " + rewards.size());
    }

    public void onError(Throwable e) {
        Logger2.error("restoring purchases failed: " + e);
    }
}
