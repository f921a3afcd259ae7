package com.talvavia.weparty.internalLib.pay;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.callbacks.FragmentCallback;
import app.svga.audio.AppUtils;
import app.util4.Logger2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;
import com.wejoy.weparty.R;
import com.talvavia.weparty.brigde.api.UnityCallNativeApi;
import com.talvavia.weparty.model.bean.bridge.common.BridgeParam;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import pay.purchase.PurchaseBatchHandler;

import app.billing.e_2;
import app.billing.f_2;
import app.billing.h_2;
import app.billing.k;
import app.billing.m_2;
import app.billing.p_2;
import app.billing.q_2;
import app.billing.w_2;
import app.billing.y_2;

/**
 * Singleton via SingletonHolder. Lifecycle ON_CREATE builds the billing client and connects, and
 * ON_DESTROY ends the connection. e receives setup results, f receives product details and g
 * receives purchase updates.
 */
public class GooglePayClient implements LifecycleObserver, w0.b_2, f_2, h_2 {

    public static final class SingletonHolder {
        public static final GooglePayClient INSTANCE = new GooglePayClient();
    }
    /**
     * Reset to 0 whenever setup succeeds in e.
     */
    public int retryCount = 0;

    public interface UnityCallback {
    }

    public interface PurchaseListener {

    }

    public w0.a_2 billingClient;
    public PurchaseListener purchaseListener;
    public SoftReference<Application> appRef;
    /**
     * Read by querySkuDetails, which throws on a null id or an empty list. e calls it on
     * successful setup, so this must be filled first.
     */
    public final ArrayList productIds = new ArrayList();
    /**
     * Product details keyed by their c field. A successful query replaces the whole map, and any
     * failure empties it.
     */
    public final HashMap skuDetailsMap = new HashMap();

    public UnityCallback callback;

    public interface PendingCallback {

    }

    /**
     * Answered once by f and then cleared.
     */
    public PendingCallback pendingCallback;

    /**
     * Starts one token request per purchase. Each request shares subCost, counter and the full
     * list through its PurchaseBatchHandler. If the client is not ready or the task is not
     * scheduled, the handler gets the error at once. Otherwise the result comes later.
     */
    public final void handlePurchases(int resultCode, List<Purchase> purchases) {

        ArrayList subCost = new ArrayList();
        AtomicInteger counter = new AtomicInteger(0);
        List purchaseList = purchases;
        Iterator iterator = purchaseList.iterator();
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            JSONObject obj = purchase.c;
            // Falls back to "purchaseToken" when "token" is absent. With neither present,
            // optString yields an empty string.
            String token = obj.optString("token", obj.optString("purchaseToken"));
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            b4.c_2 param = new b4.c_2();
            param.a = token;
            w0.a_2 billingManager = this.billingClient;
            PurchaseBatchHandler exc = new PurchaseBatchHandler(this, subCost, purchase, counter, purchases, resultCode);

            // Reports the error to this purchase's handler and moves on without scheduling.
            if (!billingManager.f()) {
                q_2 analytics = billingManager.f;
                com.android.billingclient.api.a_2 billingResult = com.android.billingclient.api.b_2.h;
                analytics.h(AppUtils.buildLogPayload(2, 4, billingResult));
                exc.a(billingResult);
                continue;
            }

            k executableTask = new k(billingManager, param, exc, 1);
            long timeoutMs = 30000L;
            y_2 connectTask = new y_2(billingManager, exc, param);

            // A null return from k counts as failure, and the result from i() goes to the handler.
            if (billingManager.k(executableTask, timeoutMs, connectTask, billingManager.g()) == null) {
                com.android.billingclient.api.a_2 billingResult = billingManager.i();
                billingManager.f.h(AppUtils.buildLogPayload(25, 4, billingResult));
                exc.a(billingResult);
            }
        }
    }

    /**
     * Only result code 0 proceeds: it resets retryCount, queries product details, then queries
     * inapp purchases. Any other code is ignored here.
     */
    public final void e(com.android.billingclient.api.a_2 billingResult) {
        if (billingResult.a == 0) {
            this.retryCount = 0;
            this.querySkuDetails();
            w0.a_2 billingClient = this.billingClient;
            PurchaseHistoryListener listener = new PurchaseHistoryListener(this);
            q_2 analytics;
            com.android.billingclient.api.a_2 result;
            int logEventId;
            // Every failure path below still calls the listener, so it gets an answer once the
            // purchase query cannot start.
            if (!billingClient.f()) {
                analytics = billingClient.f;
                result = com.android.billingclient.api.b_2.h;
                logEventId = 2;
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzk("BillingClient", "Please provide a valid product type.");
                analytics = billingClient.f;
                result = com.android.billingclient.api.b_2.d;
                logEventId = 50;
            } else {
                long timeoutMs = 30000L;
                if (billingClient.k(new m_2(billingClient, "inapp", listener, 0), timeoutMs, new w_2(billingClient, listener, 1), billingClient.g()) != null) {
                    return;
                }
                result = billingClient.i();
                analytics = billingClient.f;
                logEventId = 25;
            }
            analytics.h(AppUtils.buildLogPayload(logEventId, 9, result));
            listener.a(zzaf.zzk());
        }
    }

    /**
     * On code 0 the map is rebuilt. On any other code it is emptied, so a waiting caller then
     * receives an empty map.
     */
    public final void f(com.android.billingclient.api.a_2 billingResult, ArrayList skuDetailsList) {
        int resultCode = billingResult.a;
        Logger2.info("GooglePayClient: onSkuDetailsResponse: " + resultCode + ": " + billingResult.b);

        if (resultCode == 0) {
            // Built aside and swapped in after the loop. With duplicate c values the later entry
            // wins.
            HashMap associateBy = new HashMap();
            Iterator iterator = skuDetailsList.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                e_2 details = (e_2) item;
                associateBy.put(details.c, details);
            }

            this.skuDetailsMap.clear();
            this.skuDetailsMap.putAll(associateBy);

        } else {
            this.skuDetailsMap.clear();
        }

        // Hands over skuDetailsMap itself, not a copy. pendingCallback must be a FragmentCallback
        // whose param is a BridgeParam, or the casts throw.
        if (this.pendingCallback != null) {
            GooglePayClient.PendingCallback pending = this.pendingCallback;
            HashMap paramsMap = this.skuDetailsMap;
            UnityCallNativeApi.responseDiamondGoods((BridgeParam) ((FragmentCallback) pending).param, paramsMap);

            this.pendingCallback = null;
        }
    }


    /**
     * Codes follow Play Billing: 0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED. 0 and 7 both go to
     * handlePurchases, so owned items are processed like new ones.
     */
    public final void g(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        int resultCode = billingResult.a;
        Log.d("GooglePayClient", "onPurchasesUpdated: " + resultCode);
        // Failures are reported only when a purchase listener is set.
        if (resultCode != 0) {
            if (resultCode == 1) {
                if (this.purchaseListener != null) {
                    GooglePayClient.PurchaseListener listener = this.purchaseListener;
                    // The listener must be a FailureListener, or this cast throws.
                    FailureListener purchaseListener = (FailureListener) listener;
                    PurchaseRequest pruchaseRequest = purchaseListener.callback;
                    pruchaseRequest.callback.onFailure(1, pruchaseRequest.context.getString(R.string.pay_order_cancel));
                }
            } else if (resultCode == 7) {
                this.handlePurchases(resultCode, purchases);
            } else if (this.purchaseListener != null) {
                GooglePayClient.PurchaseListener listener = this.purchaseListener;
                FailureListener purchaseListener = (FailureListener) listener;
                PurchaseRequest pruchaseRequest = purchaseListener.callback;
                pruchaseRequest.callback.onFailure(resultCode, pruchaseRequest.context.getString(R.string.pay_order_error));
            }

        } else {
            this.handlePurchases(resultCode, purchases);
        }
    }

    /**
     * Builds one inapp entry per product id and asks for their details. Every outcome ends in f,
     * either now on failure or later from the client.
     */
    public final void querySkuDetails() {
        ArrayList productList = new ArrayList(this.productIds.size());
        for (String productId : (ArrayList<String>) this.productIds) {
            w0.i_2.b_2.a_2 builder = new w0.i_2.b_2.a_2();
            builder.b = "inapp";
            builder.a = productId;
            // Checked after the fields are set, but a null id still throws before it is added.
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new w0.i_2.b_2(builder));
        }

        w0.i_2.a_2 paramsBuilder = new w0.i_2.a_2();
        // An empty productIds throws here before any request is made.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        for (w0.i_2.b_2 product : (ArrayList<w0.i_2.b_2>) productList) {
            // play_pass_subs is exempt from the single-type rule.
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = zzaf.zzj(productList);
        w0.i_2 params = new w0.i_2(paramsBuilder);
        w0.a_2 billingManager1 = this.billingClient;

        com.android.billingclient.api.a_2 billingResult;
        ArrayList emptyList;

        if (!billingManager1.f()) {
            q_2 analytics1 = billingManager1.f;
            billingResult = com.android.billingclient.api.b_2.h;
            analytics1.h(AppUtils.buildLogPayload(2, 7, billingResult));
            emptyList = new ArrayList();
        } else {
            // When p is false, f gets the b_2.m result and an empty list.
            if (billingManager1.p) {
                long timeoutMs = 30000L;
                if (billingManager1.k(new m_2(billingManager1, params, this, 1), timeoutMs, new w_2(billingManager1, this, 2), billingManager1.g()) == null) {
                    com.android.billingclient.api.a_2 errorResult = billingManager1.i();
                    billingManager1.f.h(AppUtils.buildLogPayload(25, 7, errorResult));
                    f(errorResult, new ArrayList());
                }
                return;
            }

            zzb.zzk("BillingClient", "Querying product details is not supported.");
            q_2 analytics = billingManager1.f;
            billingResult = com.android.billingclient.api.b_2.m;
            analytics.h(AppUtils.buildLogPayload(20, 7, billingResult));
            emptyList = new ArrayList();
        }
        f(billingResult, emptyList);
    }

    /**
     * Does nothing once the client is set up. The log messages tie a == 1 to a connection already
     * in progress and a == 3 to a closed client. Any other state starts binding the Play Store
     * billing service. Each failure calls e, which ignores non-zero codes.
     */
    public final void startConnection() {
        w0.a_2 client = this.billingClient;
        int reason = 1;

        // A null client counts as not set up, yet the next branch dereferences it, so onCreate
        // must have run first.
        boolean setuped = client != null && client.f();
        if (!setuped) {
            w0.a_2 billingManager = this.billingClient;
            if (billingManager.f()) {
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingManager.f.i(AppUtils.buildIntPayload(6));
                e(com.android.billingclient.api.b_2.g);
            } else {
                q_2 analytics;
                com.android.billingclient.api.a_2 result;
                zzhy payload;
                if (billingManager.a == 1) {
                    zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                    analytics = billingManager.f;
                    result = com.android.billingclient.api.b_2.c;
                    payload = AppUtils.buildLogPayload(37, 6, result);
                } else if (billingManager.a != 3) {
                    // Marked as connecting before binding, so an overlapping call takes the branch
                    // above.
                    billingManager.a = 1;
                    zzb.zzj("BillingClient", "Starting in-app billing setup.");
                    billingManager.h = new p_2(billingManager, this);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = billingManager.e.getPackageManager().queryIntentServices(intent, 0);
                    // Only the first resolved service is tried, and only if its package is
                    // com.android.vending and it has a class name.
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName component = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", billingManager.b);
                                // On success, setup completes later through the p_2 object built
                                // above, and e is not called here.
                                if (billingManager.e.bindService(bindIntent, billingManager.h, 1)) {
                                    zzb.zzj("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                                reason = 39;
                            } else {
                                zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                                reason = 40;
                            }
                        }
                    } else {
                        reason = 41;
                    }
                    // Every bind failure resets a to 0, so a later call tries binding again.
                    billingManager.a = 0;
                    zzb.zzj("BillingClient", "Billing service unavailable on device.");
                    analytics = billingManager.f;
                    result = com.android.billingclient.api.b_2.b;
                    payload = AppUtils.buildLogPayload(reason, 6, result);
                } else {
                    zzb.zzk("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    analytics = billingManager.f;
                    result = com.android.billingclient.api.b_2.h;
                    payload = AppUtils.buildLogPayload(38, 6, result);
                }
                analytics.h(payload);
                e(result);
            }
        }
    }

    /**
     * appRef must be set before ON_CREATE, and a cleared reference throws. Each ON_CREATE builds a
     * fresh client.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Context appContext = this.appRef.get();
        if (appContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new w0.a_2(appContext, this);
            this.startConnection();
        }
    }

    /**
     * Tears down only a set-up client: it clears the connection's state under its lock, unbinds,
     * and stops the executor with shutdownNow, which interrupts running tasks and drops queued
     * ones.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        GooglePayClient instance = this;
        w0.a_2 billingClient = instance.billingClient;

        boolean setuped = false;
        if (billingClient != null && billingClient.f()) {
            setuped = true;
        }

        if (setuped) {
            w0.a_2 manager = billingClient;
            manager.f.i(AppUtils.buildIntPayload(12));
            try {
                if (manager.d != null) {
                    manager.d.f();
                }

                if (manager.h != null) {
                    p_2 connection = manager.h;
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }

                if (manager.h != null && manager.g != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    manager.e.unbindService(manager.h);
                    manager.h = null;
                }

                manager.g = null;
                ExecutorService executorService = manager.t;
                if (executorService != null) {
                    executorService.shutdownNow();
                    manager.t = null;
                }
            } catch (Exception e) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // Set to 3 even after an exception, so startConnection then refuses to reuse this
                // client.
                manager.a = 3;
            }
        }
    }
}
