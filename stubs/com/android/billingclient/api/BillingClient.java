// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library). There is no
// Play Store here, and it ANSWERS UNPAID: no purchase ever completes. launchBillingFlow opens nothing
// that can take money, so the PurchasesUpdatedListener hears USER_CANCELED and the owned-purchases list
// stays empty.
// - Product details are computed from the product table (setProduct, stand-in only: what the Play
//   Console would list); ids not in the table are left out of the answer, as Play leaves out unknown ids.
// - paidForTests (stand-in only) is the one switch to a paying user. ONLY TESTS SET IT, by code among
//   the tests; the app never does. With it on, launchBillingFlow completes the purchase: a Purchase with
//   a new order id and token (its signature is the SHA-256 of its JSON, not Google's RSA signature) goes
//   to the listener and is owned until consumed.
// Listener callbacks run on the main thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    /** Stand-in only. ONLY TESTS SET THIS (the app never does): true makes purchases complete. */
    public static volatile boolean paidForTests = false;

    /** One row of the stand-in product table. */
    private static final class Product {
        final String type;
        final long priceAmountMicros;
        final String currencyCode;

        Product(String type, long priceAmountMicros, String currencyCode) {
            this.type = type;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }
    }

    private static final Map<String, Product> products = Collections.synchronizedMap(new LinkedHashMap<String, Product>());
    /** Owned (not yet consumed) purchases by token, for the whole process, as Play keeps them per account. */
    private static final Map<String, JSONObject> owned = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Stand-in only: lists a product as the Play Console would (price in micros of currencyCode). */
    public static void setProduct(String productId, String productType, long priceAmountMicros, String currencyCode) {
        products.put(productId, new Product(productType, priceAmountMicros, currencyCode));
    }

    /** Stand-in only: empties the product table and the owned purchases (between tests). */
    public static void resetStandIn() {
        products.clear();
        owned.clear();
        paidForTests = false;
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        final BillingResult result;
        if (state == ConnectionState.CLOSED) {
            result = result(BillingResponseCode.SERVICE_DISCONNECTED, "Client was already closed and can't be reused. Please create another instance.");
        } else {
            state = ConnectionState.CONNECTED;
            result = result(BillingResponseCode.OK, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result);
            }
        });
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final BillingResult result;
        final List<ProductDetails> details = new ArrayList<>();
        if (!isReady()) {
            result = disconnected();
        } else {
            for (QueryProductDetailsParams.Product asked : params.getProductList()) {
                Product p = products.get(asked.getProductId());
                if (p != null && p.type.equals(asked.getProductType())) {
                    details.add(new ProductDetails(asked.getProductId(),
                            new ProductDetails.OneTimePurchaseOfferDetails(format(p.priceAmountMicros, p.currencyCode),
                                    p.priceAmountMicros, p.currencyCode)));
                }
            }
            result = result(BillingResponseCode.OK, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(result, details);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        queryPurchasesAsync(params.getProductType(), responseListener);
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener responseListener) {
        final BillingResult result;
        final List<Purchase> purchases = new ArrayList<>();
        if (!isReady()) {
            result = disconnected();
        } else {
            synchronized (owned) {
                for (JSONObject json : owned.values()) {
                    Product p = products.get(json.optString("productId"));
                    if (p == null || p.type.equals(productType)) {
                        purchases.add(purchase(json));
                    }
                }
            }
            result = result(BillingResponseCode.OK, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    /**
     * Opens the purchase flow. The result tells whether it could open; the outcome goes to the
     * PurchasesUpdatedListener: USER_CANCELED unless a test set paidForTests.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult result = disconnected();
            update(result, null);
            return result;
        }
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        String productId = details.getProductId();
        if (!products.containsKey(productId)) {
            BillingResult result = result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
            update(result, null);
            return result;
        }
        if (!paidForTests) {
            update(result(BillingResponseCode.USER_CANCELED, "No payment can be made here."), null);
            return result(BillingResponseCode.OK, "");
        }
        synchronized (owned) {
            for (JSONObject json : owned.values()) {
                if (productId.equals(json.optString("productId"))) {
                    update(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null);
                    return result(BillingResponseCode.OK, "");
                }
            }
            JSONObject json = newPurchase(productId, params);
            owned.put(json.optString("purchaseToken"), json);
            List<Purchase> bought = new ArrayList<>();
            bought.add(purchase(json));
            update(result(BillingResponseCode.OK, ""), bought);
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else if (owned.remove(params.getPurchaseToken()) == null) {
            result = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        } else {
            result = result(BillingResponseCode.OK, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    private JSONObject newPurchase(String productId, BillingFlowParams params) {
        SecureRandom random = new SecureRandom();
        byte[] tokenBytes = new byte[32];
        random.nextBytes(tokenBytes);
        String token = Base64.encodeToString(tokenBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String orderId = String.format(Locale.ROOT, "GPA.%04d-%04d-%04d-%05d", random.nextInt(10000),
                random.nextInt(10000), random.nextInt(10000), random.nextInt(100000));
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", orderId)
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("quantity", 1)
                    .put("acknowledged", false);
            if (params.getObfuscatedAccountId() != null) {
                json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase purchase(JSONObject json) {
        String text = json.toString();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return new Purchase(text, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(long micros, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        Currency currency = Currency.getInstance(currencyCode);
        format.setCurrency(currency);
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format.format(micros / 1_000_000.0);
    }

    private void update(final BillingResult result, final List<Purchase> purchases) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }
}
