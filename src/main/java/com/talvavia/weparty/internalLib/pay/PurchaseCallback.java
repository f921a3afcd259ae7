package com.talvavia.weparty.internalLib.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.talvavia.weparty.thirdInternalLib.rxjava.ObserverAdapter;
import com.wejoy.weparty.R;

import java.util.Collections;

import app.net.error.HttpException;
import pay.purchase.PurchaseRewardCallback;

/**
 * One purchase of a Google product: receives the id of the server order created for it and opens
 * Google's purchase flow for that order. The client's purchase listener is set to this request, so
 * the purchase outcome reaches rewardCallback.
 */
public final class PurchaseCallback extends ObserverAdapter<String> {
    public final Activity activity;
    public final String productId;
    public final PurchaseRewardCallback rewardCallback;

    public PurchaseCallback(Activity activity, String productId, PurchaseRewardCallback rewardCallback) {
        this.activity = activity;
        this.productId = productId;
        this.rewardCallback = rewardCallback;
    }

    /**
     * The order id goes with the purchase as its obfuscated account id, which the verify request
     * sends back as order_id (ResultMapper kind 12).
     */
    @Override
    public void onNext(String orderId) {
        GooglePayClient client = GooglePayClient.SingletonHolder.INSTANCE;
        ProductDetails details = (ProductDetails) client.skuDetailsMap.get(productId);
        if (details == null) {
            rewardCallback.onFailure(-1, activity.getString(R.string.get_diamond_config_failed));
            return;
        }
        client.purchaseListener = new FailureListener(this);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .setObfuscatedAccountId(orderId)
                .build();
        // Every outcome, a failure to open included, reaches client.onPurchasesUpdated.
        client.billingClient.launchBillingFlow(activity, params);
    }

    /**
     * A failed order creation: a server error keeps its code and message, anything else reports
     * -1 with pay_order_error.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof HttpException) {
            rewardCallback.onFailure(((HttpException) e).code, ((HttpException) e).message);
        } else {
            rewardCallback.onFailure(-1, activity.getString(R.string.pay_order_error));
        }
    }
}
