/*
 * Adapts an Rx observer to PurchaseSubscriber: a delivered reward list goes to onRewards and an
 * error to onError, with no other callback overridden here.
 */
package app.purchase;

import com.talvavia.weparty.model.bean.store.RewardInfo;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;

import java.util.List;

/**
 * Hands the rewards of restored purchases, or the failure, to its PurchaseSubscriber.
 */
public final class PurchaseResultObserver extends ObserverAdapter<List<RewardInfo>> {
    /**
     * Fixed at construction; every callback of this observer goes to this one subscriber.
     */
    public final PurchaseSubscriber subscriber;

    public PurchaseResultObserver(PurchaseSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(List<RewardInfo> rewards) {
        subscriber.onRewards(rewards);
    }

    @Override
    public void onError(Throwable e) {
        subscriber.onError(e);
    }
}
