/*
 * Handles the in-app purchases Play still holds, as queried after each successful billing setup.
 * When the list is non-empty and the client's callback is set, the purchases pass through
 * PurchaseFlows and ResultMapper into a PurchaseResultObserver.
 */
package com.talvavia.weparty.internalLib.pay;

import app.callbacks.ResultMapper;
import app.purchase.PurchaseResultObserver;
import app.purchase.PurchaseSubscriber;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import io.reactivex.Observable;

import java.util.List;

import payflows.PurchaseFlows;

public final class PurchaseHistoryListener implements PurchasesResponseListener {
    public final GooglePayClient client;

    public PurchaseHistoryListener(GooglePayClient callback) {
        this.client = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The billing result code is not read, and an empty list does nothing.
        if (!purchases.isEmpty()) {
            GooglePayClient.UnityCallback callback = client.callback;
            if (callback != null) {
                // The client's callback only gates this work; a fresh PurchaseSubscriber receives
                // the results.
                PurchaseSubscriber subscriber = new PurchaseSubscriber();
                Observable observable = PurchaseFlows.fromPurchases(purchases);
                ResultMapper mapper = new ResultMapper(16);
                observable.map(mapper).subscribe(new PurchaseResultObserver(subscriber));
            }
        }
    }
}
