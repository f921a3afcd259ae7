package com.talvavia.weparty.internalLib.pay;

import app.callbacks.ResultMapper;
import app.purchase.PurchaseMapper;
import app.purchase.PurchaseResultObserver;
import app.purchase.PurchaseSubscriber;

import f7.m_2;

import java.util.List;

import u6.e_2;

import app.billing.g_2;

public final class PurchaseHistoryListener implements g_2 {
    public final GooglePayClient client;

    public PurchaseHistoryListener(GooglePayClient callback) {
        this.client = callback;
    }

    /**
     * purchases must be non-null. Empty lists and a missing client callback are ignored. Otherwise
     * the purchases are mapped and delivered to a fresh PurchaseSubscriber, and the callback
     * itself is not invoked.
     */
    public final void a(List purchases) {
        if (!purchases.isEmpty()) {
            GooglePayClient.UnityCallback callback = client.callback;
            if (callback != null) {
                PurchaseSubscriber subscriber = new PurchaseSubscriber();
                e_2 observable = PurchaseMapper.map(purchases);
                ResultMapper mapper = new ResultMapper(16);
                new m_2<>(observable, mapper).a(new PurchaseResultObserver(subscriber));
            }
        }
    }
}
