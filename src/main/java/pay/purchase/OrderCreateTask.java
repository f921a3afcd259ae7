/*
 * Creates a server order for a Play Store product, then hands it to the purchase flow. run looks
 * up the product details cached in the GooglePayClient singleton. It sends goods type and id,
 * price, currency, AppsFlyer id and advertising id to ApiClient.createOrder. The request runs on
 * the io scheduler and its result is observed on the main thread. PurchaseCallback then carries on
 * with the activity, product id and reward callback.
 */
package pay.purchase;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.appsflyer.AppsFlyerLib;
import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.internalLib.pay.PurchaseCallback;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import app.callbacks.TaskStep;

import app.tracking.AppsFlyerTracker;

import app.navigation.ActivityUtils;

import okhttp3.FormBody;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

import scheduler.android.AndroidSchedulers;

import net.ApiClient;

import app.params.QueryParams;

public final class OrderCreateTask implements Runnable {
    public OrderCreateTask(MainActivity mainActivity, int goodsType, int goodsId, String productId, PurchaseRewardCallback purchaseRewardCallback) {
        this.activity = mainActivity;
        this.goodsType = goodsType;
        this.goodsId = goodsId;
        this.productId = productId;
        this.callback = purchaseRewardCallback;
    }

    @Override
    public final void run() {
        ProductDetails productConfig;
        HashMap hashMap = GooglePayClient.SingletonHolder.INSTANCE.skuDetailsMap;
        String productId = this.productId;
        // Details come only from the client's cache; nothing is fetched here, so an unloaded
        // product fails below.
        if (hashMap.containsKey(productId)) {
            productConfig = (ProductDetails) hashMap.get(productId);
        } else {
            productConfig = null;
        }
        Activity activity = this.activity;
        PurchaseRewardCallback purchaseRewardCallback = this.callback;
        if (productConfig == null) {
            // Code -1 marks a missing product config.
            purchaseRewardCallback.onFailure(-1, activity.getString(R.string.get_diamond_config_failed));
            return;
        }
        // Play reports price in micros, so 1.99 is sent as 1990000.
        long price = productConfig.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
        String priceLocale = productConfig.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        QueryParams query = new QueryParams();
        // QueryParams.put takes the value first and the key second.
        query.put(this.goodsType, "goods_type");
        query.put(this.goodsId, "goods_id");
        query.put(price, "price");
        query.put(priceLocale, "price_locale");
        boolean isDebug = AppsFlyerTracker.isDebug;
        query.put(AppsFlyerLib.getInstance().getAppsFlyerUID(AppsFlyerTracker.application), "afid");
        query.put(ActivityUtils.getGaid(), "gaid");
        FormBody orderParams = query.build();
        Observable createOrder = ApiClient.getApi().createOrder(orderParams);
        TaskStep taskStep = new TaskStep(14);
        createOrder.getClass();
        // Network work runs on io and results arrive on the main thread, so PurchaseCallback can
        // touch the activity.
        Observable observeOn = new ObservableMap(createOrder, taskStep).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainScheduler());
        TaskStep taskStep2 = new TaskStep(4);
        new ObservableMap(observeOn, taskStep2).subscribe(new PurchaseCallback(activity, productId, purchaseRewardCallback));
    }

    /**
     * Used for strings and passed to PurchaseCallback to launch the purchase.
     */
    public final Activity activity;
    public final PurchaseRewardCallback callback;
    public final int goodsId;
    public final int goodsType;
    public final String productId;
}
