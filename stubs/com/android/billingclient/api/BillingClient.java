// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library). There is no
// Play Store here, and it ANSWERS UNPAID: no purchase ever completes. launchBillingFlow opens nothing
// that can take money, so the PurchasesUpdatedListener hears USER_CANCELED; nothing is ever owned, so
// the owned-purchases list is empty and nothing can be consumed.
// - Product details come from the product table products.properties beside this file (what the Play
//   Console would list: the goods of the stand-in server's start-up config, with their prices), read
//   once from the class path; ids not in the table are left out of the answer, as Play leaves out
//   unknown ids.
// Listener callbacks run on the main thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Callbacks here are posted to the main looper, so a test must run it before any answer arrives.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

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

    /** The product table: id = type, price in micros, currency (e.g. {@code diamond_60=inapp 990000 USD}). */
    private static final Map<String, Product> products = new HashMap<>();

    static {
        Properties table = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.properties")) {
            table.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String id : table.stringPropertyNames()) {
            String[] row = table.getProperty(id).trim().split("\\s+");
            products.put(id, new Product(row[0], Long.parseLong(row[1]), row[2]));
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int state = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    /**
     * The stub becomes CONNECTED at once, before the setup callback runs, and never calls
     * onBillingServiceDisconnected. The real client connects by binding to the Play service and
     * reports lost connections through that callback.
     */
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

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final BillingResult result = isReady() ? result(BillingResponseCode.OK, "") : disconnected();
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result, new ArrayList<Purchase>());
            }
        });
    }

    /**
     * Opens the purchase flow. The result tells whether it could open; the outcome goes to the
     * PurchasesUpdatedListener: USER_CANCELED, since no payment can be made here.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result;
        if (!isReady()) {
            result = disconnected();
        } else if (!products.containsKey(params.getProductDetailsParamsList().get(0).getProductDetails().getProductId())) {
            result = result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        } else {
            update(result(BillingResponseCode.USER_CANCELED, "No payment can be made here."));
            return result(BillingResponseCode.OK, "");
        }
        update(result);
        return result;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult result = isReady() ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.") : disconnected();
        post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    /**
     * The real client gets the formatted price from Play. Here it is formatted with the device's
     * default locale, and fraction digits are capped at the currency's default.
     */
    private static String format(long micros, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        Currency currency = Currency.getInstance(currencyCode);
        format.setCurrency(currency);
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format.format(micros / 1_000_000.0);
    }

    private void update(final BillingResult result) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, null);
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

        /**
         * The context is only null-checked and is not kept. The real client uses it to bind to the
         * Play service.
         */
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
            return new BillingClient(listener);
        }
    }
}
