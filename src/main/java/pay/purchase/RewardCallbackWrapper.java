/*
 * Wraps a purchase callback so that every failure is also shown to the user as a toast. Success is
 * passed through unchanged, and a null delegate is allowed, in which case only the toast appears.
 */
package pay.purchase;

import com.talvavia.weparty.model.bean.store.RewardInfo;

import java.util.List;

import app.chat.ToastUtil;

public final class RewardCallbackWrapper implements PurchaseRewardCallback {
    public RewardCallbackWrapper(PurchaseRewardCallback purchaseRewardCallback) {
        this.delegate = purchaseRewardCallback;
    }

    @Override
    public final void onFailure(int code, String message) {
        // The toast is shown before forwarding, and even when there is no delegate.
        ToastUtil.showToast(message);
        PurchaseRewardCallback purchaseRewardCallback = this.delegate;
        if (purchaseRewardCallback != null) {
            purchaseRewardCallback.onFailure(code, message);
        }
    }

    @Override
    public final void onSuccess(List<RewardInfo> list) {
        PurchaseRewardCallback purchaseRewardCallback = this.delegate;
        if (purchaseRewardCallback != null) {
            purchaseRewardCallback.onSuccess(list);
        }
    }

    public final PurchaseRewardCallback delegate;
}
