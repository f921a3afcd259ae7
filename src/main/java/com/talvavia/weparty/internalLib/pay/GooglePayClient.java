/*
 * Drives Google Play in-app purchases through one process-wide instance reached through
 * SingletonHolder. bind records the product ids and registers the instance on an activity's
 * lifecycle; ON_CREATE builds a BillingClient and connects. A successful setup queries product
 * details into skuDetailsMap and asks for the purchases Play still holds, which
 * PurchaseHistoryListener handles. Play reports each purchase flow to onPurchasesUpdated, which
 * consumes successful or already-owned purchases through handlePurchases and reports cancels and
 * errors through the FailureListener in purchaseListener. pendingCallback is answered with
 * skuDetailsMap when the next product details response arrives.
 */
package com.talvavia.weparty.internalLib.pay;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.callbacks.FragmentCallback;
import app.purchase.PurchaseSubscriber;
import app.util4.Logger2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.wejoy.weparty.R;
import com.talvavia.weparty.brigde.api.UnityCallNativeApi;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;
import com.talvavia.weparty.model.bean.store.Goods;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pay.purchase.PurchaseBatchHandler;

public class GooglePayClient implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    /**
     * Holder-class idiom: INSTANCE is created when the holder is first used, and class
     * initialisation makes that creation happen once across threads.
     */
    public static final class SingletonHolder {
        public static final GooglePayClient INSTANCE = new GooglePayClient();
    }
    /**
     * Set back to 0 after each successful setup.
     */
    public int retryCount = 0;

    public interface UnityCallback {
    }

    public interface PurchaseListener {

    }

    public BillingClient billingClient;
    /**
     * Must be a FailureListener, since onPurchasesUpdated casts it to one; while it is null,
     * cancels and errors go unreported.
     */
    public PurchaseListener purchaseListener;
    public SoftReference<Application> appRef;
    /**
     * Google product ids from bind; this raw list is read as String ids by querySkuDetails.
     */
    public final ArrayList productIds = new ArrayList();
    /**
     * Maps each product id to its ProductDetails from the latest details response, and is emptied
     * when that response fails.
     */
    public final HashMap skuDetailsMap = new HashMap();

    /**
     * Set by bind; PurchaseHistoryListener processes restored purchases only while this is
     * non-null.
     */
    public UnityCallback callback;

    public interface PendingCallback {

    }

    /**
     * Must be a FragmentCallback whose target is a BridgeParam, as onProductDetailsResponse casts
     * both; it is answered once and then cleared.
     */
    public PendingCallback pendingCallback;

    /**
     * Each purchase is consumed by its own async call, and every PurchaseBatchHandler gets the
     * shared subCost list, counter and whole purchase list, so each consume result is handled
     * against common batch state. A purchase without a token throws and stops the loop, but the
     * consumes already started keep running.
     */
    public final void handlePurchases(int resultCode, List<Purchase> purchases) {

        ArrayList subCost = new ArrayList();
        AtomicInteger counter = new AtomicInteger(0);
        List purchaseList = purchases;
        Iterator iterator = purchaseList.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            String token = purchase.getPurchaseToken();
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams param = ConsumeParams.newBuilder().setPurchaseToken(token).build();
            BillingClient billingManager = this.billingClient;
            PurchaseBatchHandler exc = new PurchaseBatchHandler(this, subCost, purchase, counter, purchases, resultCode);
            billingManager.consumeAsync(param, (billingResult, purchaseToken) -> exc.onBillingResult(billingResult));
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // 0 is BillingResponseCode.OK; any other setup result is dropped. querySkuDetails throws
        // on an empty id list, which bind prevents by not observing the activity when there are no
        // goods.
        if (billingResult.getResponseCode() == 0) {
            this.retryCount = 0;
            this.querySkuDetails();
            BillingClient billingClient = this.billingClient;
            PurchaseHistoryListener listener = new PurchaseHistoryListener(this);
            // Existing purchases are queried for in-app products only, the same type used for
            // details.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), listener);
        }
    }

    /**
     * Nothing reconnects here; the next ON_CREATE builds and connects a new client.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Logger2.info("GooglePayClient: onBillingServiceDisconnected");
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        int resultCode = billingResult.getResponseCode();
        Logger2.info("GooglePayClient: onSkuDetailsResponse: " + resultCode + ": " + billingResult.getDebugMessage());

        if (resultCode == 0) {
            // On OK the map is rebuilt from the list, keyed by product id, and a duplicate id
            // keeps its last entry. The field is replaced only once the new map is complete.
            HashMap associateBy = new HashMap();
            Iterator iterator = skuDetailsList.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                ProductDetails details = (ProductDetails) item;
                associateBy.put(details.getProductId(), details);
            }

            this.skuDetailsMap.clear();
            this.skuDetailsMap.putAll(associateBy);

        } else {
            // A failed response empties the map, so stale details are not handed to the pending
            // callback.
            this.skuDetailsMap.clear();
        }

        if (this.pendingCallback != null) {
            GooglePayClient.PendingCallback pending = this.pendingCallback;
            // The field itself is passed, not a copy.
            HashMap paramsMap = this.skuDetailsMap;
            UnityCallNativeApi.responseDiamondGoods((BridgeParam) ((FragmentCallback) pending).target, paramsMap);

            this.pendingCallback = null;
        }
    }


    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int resultCode = billingResult.getResponseCode();
        Log.d("GooglePayClient", "onPurchasesUpdated: " + resultCode);
        // 0 (OK) and 7 (ITEM_ALREADY_OWNED) both go to consumption. 1 (USER_CANCELED) reports code
        // 1 with the cancel text. Any other code is reported as it is with the error text, e.g. 6
        // gives onFailure(6, pay_order_error text).
        if (resultCode != 0) {
            if (resultCode == 1) {
                if (this.purchaseListener != null) {
                    GooglePayClient.PurchaseListener listener = this.purchaseListener;
                    FailureListener purchaseListener = (FailureListener) listener;
                    PurchaseCallback pruchaseRequest = purchaseListener.callback;
                    pruchaseRequest.rewardCallback.onFailure(1, pruchaseRequest.activity.getString(R.string.pay_order_cancel));
                }
            } else if (resultCode == 7) {
                this.handlePurchases(resultCode, purchases);
            } else if (this.purchaseListener != null) {
                GooglePayClient.PurchaseListener listener = this.purchaseListener;
                FailureListener purchaseListener = (FailureListener) listener;
                PurchaseCallback pruchaseRequest = purchaseListener.callback;
                pruchaseRequest.rewardCallback.onFailure(resultCode, pruchaseRequest.activity.getString(R.string.pay_order_error));
            }

        } else {
            this.handlePurchases(resultCode, purchases);
        }
    }

    public final void querySkuDetails() {
        // One in-app Product is built per id; a null id throws once its builder has been prepared.
        ArrayList productList = new ArrayList(this.productIds.size());
        for (String productId : (ArrayList<String>) this.productIds) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            builder.setProductType("inapp");
            builder.setProductId(productId);
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(builder.build());
        }

        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        // An empty id list throws here, before any request is sent.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // Every product is built as inapp, so this set holds one type and the check passes;
        // play_pass_subs would be left out of the comparison.
        HashSet productTypes = new HashSet();
        for (QueryProductDetailsParams.Product product : (ArrayList<QueryProductDetailsParams.Product>) productList) {
            if (!"play_pass_subs".equals(product.getProductType())) {
                productTypes.add(product.getProductType());
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.setProductList(productList);
        QueryProductDetailsParams params = paramsBuilder.build();
        BillingClient billingManager1 = this.billingClient;
        // This instance is the listener, so the result arrives in onProductDetailsResponse.
        billingManager1.queryProductDetailsAsync(params, this);
    }

    /**
     * Does nothing once the client is set up. Otherwise the client connects to the billing service
     * and reports the outcome to onBillingSetupFinished.
     */
    public final void startConnection() {
        BillingClient client = this.billingClient;

        boolean setuped = client != null && client.isReady();
        // onCreate assigns billingClient just before calling this, so the client is non-null on
        // that path.
        if (!setuped) {
            BillingClient billingManager = this.billingClient;
            billingManager.startConnection(this);
        }
    }

    /**
     * Joins the client once the start-up config is applied: productIds become the Google product ids
     * of its goods, appRef the activity's application, restored purchases are handled (callback), and
     * the activity's lifecycle then builds and connects the client (ON_CREATE at once for a running
     * activity, whose first connection queries these ids) and ends it (ON_DESTROY). Without goods
     * there is nothing to query, so the client is not connected.
     */
    public final void bind(FragmentActivity activity, List<Goods> goodsList) {
        this.productIds.clear();
        for (Goods goods : goodsList) {
            this.productIds.add(goods.googleProductId);
        }
        if (this.productIds.isEmpty()) {
            return;
        }
        this.appRef = new SoftReference<>(activity.getApplication());
        this.callback = new PurchaseSubscriber();
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // bind sets appRef before adding the observer; if the GC clears the soft reference, this
        // throws.
        Context appContext = this.appRef.get();
        if (appContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            // Each ON_CREATE builds a new client with this instance as the purchase listener and
            // pending purchases enabled, then connects.
            this.billingClient = BillingClient.newBuilder(appContext).setListener(this).enablePendingPurchases().build();
            this.startConnection();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        GooglePayClient instance = this;
        BillingClient billingClient = instance.billingClient;

        boolean setuped = false;
        if (billingClient != null && billingClient.isReady()) {
            setuped = true;
        }

        // Only a ready client is ended; the field keeps the old client until the next ON_CREATE
        // replaces it.
        if (setuped) {
            BillingClient manager = billingClient;
            manager.endConnection();
        }
    }
}
