package app.purchase;

import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.model.bean.store.RewardInfo;

import java.util.List;

import app.util4.Logger2;

/**
 * End of a purchase restore: the purchases owned at billing setup were verified and rewarded by the
 * server; their rewards are logged. As the client's callback it marks that owned purchases are
 * restored.
 */
public final class PurchaseSubscriber implements GooglePayClient.UnityCallback {

    public void onRewards(List<RewardInfo> rewards) {
        Logger2.info("restored purchases, rewards: " + rewards.size());
    }

    public void onError(Throwable e) {
        Logger2.error("restoring purchases failed: " + e);
    }
}
