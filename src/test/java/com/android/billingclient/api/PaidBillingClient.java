package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.talvavia.weparty.internalLib.pay.GooglePayClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import testsupport.AppTestSupport;

/**
 * Tests only: a Play account that pays, which the billing stand-in never is. It keeps the stand-in's
 * connection and product table and completes every purchase flow: a new Purchase for the flow's product
 * and obfuscated account id (its signature the SHA-256 of its JSON, as the stand-in server checks) goes
 * to the listener and is owned until consumed. Owned purchases outlive a client, as Play keeps them.
 */
public final class PaidBillingClient extends BillingClient {
    /** The account's owned purchases by token; tests empty it before they start. */
    public static final Map<String, Purchase> owned = Collections.synchronizedMap(new LinkedHashMap<String, Purchase>());

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PaidBillingClient(PurchasesUpdatedListener listener) {
        super(listener);
        this.listener = listener;
    }

    /** Puts a paying client in the app's GooglePayClient in place of the stand-in's and lets the app connect it. */
    public static void install() {
        GooglePayClient pay = GooglePayClient.SingletonHolder.INSTANCE;
        pay.billingClient = new PaidBillingClient(pay);
        pay.startConnection();
        AppTestSupport.idle();
    }

    /** A purchase the account has paid for: owned, and told to no listener. */
    public static Purchase buy(String productId, String orderId) {
        try {
            String json = new JSONObject().put("productId", productId).put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()).put("obfuscatedAccountId", orderId).toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            Purchase purchase = new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
            owned.put(purchase.getPurchaseToken(), purchase);
            return purchase;
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = buy(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId(),
                params.getObfuscatedAccountId());
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = owned.remove(params.getPurchaseToken()) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned.values());
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
