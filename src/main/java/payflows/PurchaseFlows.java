package payflows;

import java.util.List;

import app.callbacks.ResultMapper;

import io.reactivex.Observable;

/**
 * Flows over Google purchases.
 */
public final class PurchaseFlows {

    /**
     * Verifies each purchase with the server in turn (ResultMapper kind 12: its order id, purchase
     * data and signature) and emits the list of verify results once every purchase has answered.
     */
    public static Observable fromPurchases(List purchases) {
        return Observable.fromIterable(purchases)
                .concatMap(new ResultMapper(12))
                .toList()
                .toObservable();
    }
}
