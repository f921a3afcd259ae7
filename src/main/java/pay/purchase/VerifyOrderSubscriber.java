/*
 * Observer for order verification that turns the server's reward list into a success callback and
 * any error into a -1 failure with the verify-error message.
 */
package pay.purchase;

import android.app.Activity;

import com.wejoy.weparty.R;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.List;

public final class VerifyOrderSubscriber extends ObserverAdapter {
    public VerifyOrderSubscriber(PurchaseRewardCallback purchaseRewardCallback, Activity activity) {
        this.callback = purchaseRewardCallback;
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable t) {
        super.onError(t);
        // Code -1 with the order-verify error string, whatever the underlying error was.
        this.callback.onFailure(-1, this.activity.getString(R.string.pay_order_verify_error));
    }

    @Override
    public final void onNext(Object obj) {
        // Verification emits the reward list, passed to onSuccess as is.
        List list = (List) obj;
        super.onNext(list);
        this.callback.onSuccess(list);
    }

    public final Activity activity;
    public final PurchaseRewardCallback callback;
}
