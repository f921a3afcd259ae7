/*
 * Collects billing results for a batch of purchases and starts server verification once the whole
 * batch has reported. One handler is built per purchase. All handlers in a batch share the
 * purchases list, the pendingCount counter and the orders list. Each result adds its purchase to
 * the shared list only when the response code is 0. When the count reaches the order count, the
 * collected purchases go through PurchaseFlows.fromPurchases and a ResultMapper to a
 * VerifyOrderSubscriber. That subscriber reports to the reward callback of the client's listener.
 */
package pay.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talvavia.weparty.internalLib.pay.FailureListener;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.internalLib.pay.PurchaseCallback;

import app.callbacks.ResultMapper;

import payflows.PurchaseFlows;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PurchaseBatchHandler {
    public PurchaseBatchHandler(GooglePayClient googleBillingClientWrapper, ArrayList purchases, Purchase purchase, AtomicInteger pendingCount, List orders, int purchaseType) {
        this.payClient = googleBillingClientWrapper;
        this.purchases = purchases;
        this.purchase = purchase;
        this.pendingCount = pendingCount;
        this.orders = orders;
        this.purchaseType = purchaseType;
    }

    public final void onBillingResult(BillingResult billingResult) {
        GooglePayClient googleBillingClientWrapper = this.payClient;
        googleBillingClientWrapper.getClass();
        int responseCode = billingResult.getResponseCode();
        List list = this.purchases;
        if (responseCode == 0) {
            // Code 0 is the billing OK response; failed purchases are left out of verification but
            // still counted below.
            list.add(this.purchase);
        }
        // Once every order has reported back, verify the collected purchases.
        if (this.pendingCount.addAndGet(1) >= this.orders.size()) {
            GooglePayClient.PurchaseListener purchaseListener = googleBillingClientWrapper.purchaseListener;
            if (purchaseListener == null) {
                // With no listener registered there is no callback to report to, so verification
                // is skipped.
                return;
            }
            int type = this.purchaseType;
            // Only types 0 and 7 start verification; any other type stops here.
            if (type == 0) {
                PurchaseCallback purchaseCallback = ((FailureListener) purchaseListener).callback;
                Activity activity = purchaseCallback.activity;
                Observable fromPurchases = PurchaseFlows.fromPurchases(list);
                ResultMapper resultMapper = new ResultMapper(4);
                fromPurchases.getClass();
                new ObservableMap(fromPurchases, resultMapper).subscribe(new VerifyOrderSubscriber(purchaseCallback.rewardCallback, activity));
            } else if (type == 7) {
                PurchaseCallback purchaseCallback = ((FailureListener) purchaseListener).callback;
                Activity activity = purchaseCallback.activity;
                Observable fromPurchases = PurchaseFlows.fromPurchases(list);
                ResultMapper resultMapper = new ResultMapper(4);
                fromPurchases.getClass();
                new ObservableMap(fromPurchases, resultMapper).subscribe(new VerifyOrderSubscriber(purchaseCallback.rewardCallback, activity));
            }
        }
    }

    public final GooglePayClient payClient;
    /**
     * Shared by all handlers of one batch; starts at the number of results already reported.
     */
    public final AtomicInteger pendingCount;
    /**
     * Only its size is used, as the number of results to wait for.
     */
    public final List orders;
    public final List purchases;
    public final Purchase purchase;
    public final int purchaseType;

}
