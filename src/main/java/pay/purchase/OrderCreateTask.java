package pay.purchase;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.internalLib.pay.PurchaseCallback;
import com.talvavia.weparty.view.activity.mainActivity.MainActivity;

import app.callbacks.TaskStep;

import billing.ProductConfig;

import app.tracking.AppsFlyerTracker;

import helpers.ActivityUtils;

import order.OrderParams;

import operators.FlowStage;
import operators.ObservableFlow;

import java.util.HashMap;

import schedulers.IoSchedulers;

import scheduler.android.AndroidSchedulers;

import reactive.SourceFlow;

import api.ApiProvider;

import app.params.QueryParams;

/**
 * Looks up the cached product, creates a server order from its price and the ad ids, and hands the
 * response to PurchaseCallback on the main thread.
 */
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
        ProductConfig productConfig;
        HashMap hashMap = GooglePayClient.SingletonHolder.INSTANCE.skuDetailsMap;
        String productId = this.productId;
        // An unknown product id fails with -1 before any request is sent.
        if (hashMap.containsKey(productId)) {
            productConfig = (ProductConfig) hashMap.get(productId);
        } else {
            productConfig = null;
        }
        Activity activity = this.activity;
        PurchaseRewardCallback purchaseRewardCallback = this.callback;
        if (productConfig == null) {
            purchaseRewardCallback.onFailure(-1, activity.getString(R.string.get_diamond_config_failed));
            return;
        }
        // Price and locale come from the cached product config, not from the caller.
        long price = productConfig.getPrice().amount;
        String priceLocale = productConfig.getPrice().locale;
        QueryParams query = new QueryParams();
        // QueryParams.put takes the value first and the key second.
        query.put(this.goodsType, "goods_type");
        query.put(this.goodsId, "goods_id");
        query.put(price, "price");
        query.put(priceLocale, "price_locale");
        boolean isDebug = AppsFlyerTracker.isDebug;
        query.put(AppsFlyerLib.getInstance().getAppsFlyerUID(AppsFlyerTracker.application), "afid");
        query.put(ActivityUtils.getGaid(), "gaid");
        OrderParams orderParams = query.build();
        SourceFlow createOrder = ApiProvider.getApi().createOrder(orderParams);
        TaskStep taskStep = new TaskStep(14);
        createOrder.getClass();
        // The order request runs on the IO scheduler; everything after it runs on the main thread,
        // where PurchaseCallback may touch the activity.
        FlowStage observeOn = new ObservableFlow(createOrder, taskStep).subscribeOn(IoSchedulers.IO_SCHEDULER).observeOn(AndroidSchedulers.getMainScheduler());
        TaskStep taskStep2 = new TaskStep(4);
        // PurchaseCallback receives the same activity, product id and callback, so failures reach
        // the caller's callback.
        new ObservableFlow(observeOn, taskStep2).subscribe(new PurchaseCallback(activity, productId, purchaseRewardCallback));
    }

    public final Activity activity;
    public final PurchaseRewardCallback callback;
    public final int goodsId;
    public final int goodsType;
    public final String productId;
}
