/*
 * Holds the PurchaseCallback whose rewardCallback GooglePayClient.onPurchasesUpdated uses to
 * report cancelled or failed purchases.
 */
package com.talvavia.weparty.internalLib.pay;

public final class FailureListener implements GooglePayClient.PurchaseListener {
    public final PurchaseCallback callback;

    public FailureListener(PurchaseCallback pruchaseRequest) {
        super();
        this.callback = pruchaseRequest;
    }
}
