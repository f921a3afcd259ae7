/*
 * Logs code 4 with the fixed result b_2.i and then reports that same result to the purchase batch
 * handler.
 */
package app.billing;

import app.svga.audio.AppUtils;
import app.upload.FormUploadFunction;
import pay.purchase.PurchaseBatchHandler;

public final class ConnectTask implements Runnable {
    public final BillingManager owner;
    public final PurchaseBatchHandler listener;
    public final FormUploadFunction details;

    public ConnectTask(BillingManager billingManager, PurchaseBatchHandler purchaseBatchHandler, FormUploadFunction uploadFunction) {
        this.owner = billingManager;
        this.listener = purchaseBatchHandler;
        this.details = uploadFunction;
    }

    @Override
    public final void run() {
        AnalyticsEvent analytics = this.owner.analytics;
        com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.i;
        analytics.logEvent(AppUtils.buildLogPayload(24, 4, result));
        String path = this.details.path;
        // The handler receives the same result object that was just logged.
        this.listener.onBillingResult(result);
    }
}
