/*
 * Runs one of three billing callbacks on behalf of a BillingManager, chosen by the kind given at
 * construction. Kind 0 forwards a result to the listener held by the manager's broadcast receiver.
 * Kind 1 logs an event and hands zzaf.zzk() to a purchase history listener. Any other kind logs
 * and reports b_2.i with an empty product list.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.internalLib.pay.PurchaseHistoryListener;
import app.svga.audio.AppUtils;

import java.util.ArrayList;

public final class BillingTask implements Runnable {
    public final int kind;
    public final BillingManager owner;
    public final Object payload;

    public BillingTask(BillingManager billingManager, Object payload, int i) {
        this.kind = i;
        this.owner = billingManager;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload is cast without checks, so a payload of the wrong type for its kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                com.android.billingclient.api.a_2 result = (com.android.billingclient.api.a_2) this.payload;
                BillingBroadcastReceiver receiver = (BillingBroadcastReceiver) this.owner.broadcastManager.target;
                // With no listener set, the result is dropped and only a log line records it.
                if (receiver.listener != null) {
                    ((GooglePayClient) receiver.listener).onPurchasesUpdated(result, null);
                } else {
                    int flags = BillingBroadcastReceiver.flags;
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 1: {
                PurchaseCallback callback = (PurchaseCallback) this.payload;
                this.owner.analytics.logEvent(AppUtils.buildLogPayload(24, 9, com.android.billingclient.api.b_2.i));
                ((PurchaseHistoryListener) callback).dispatchPurchases(zzaf.zzk());
                return;
            }
            // Any kind other than 0 or 1 lands here.
            default: {
                ProductCallback callback = (ProductCallback) this.payload;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.i;
                this.owner.analytics.logEvent(AppUtils.buildLogPayload(24, 7, result));
                ((GooglePayClient) callback).onSkuDetailsResponse(result, new ArrayList());
                return;
            }
        }
    }
}
