package app.task;

import com.talvavia.weparty.brigde.api.UnityCallNativeApi;
import com.talvavia.weparty.internalLib.pay.GooglePayClient;
import com.talvavia.weparty.model.bean.config.ProductConfig;
import com.talvavia.weparty.model.bean.config.StartupConfig;

import app.config.ConfigManager;
import app.observer.ResultObserver;

/**
 * Applies a loaded startup config: makes it the config ConfigManager serves and hands its goods to
 * the billing client (GooglePayClient.bind, on the owner activity), then reports to the
 * observer whether there was a config to apply (true) or not (false). StartupPresenter posts it
 * with kind 1 (the startup config).
 */
public final class ConfigTask implements Runnable {

    public final int kind;
    public final StartupConfig config;
    public final ResultObserver observer;

    public ConfigTask(final int kind, final StartupConfig config, final ResultObserver observer) {
        this.kind = kind;
        this.config = config;
        this.observer = observer;
    }

    @Override
    public final void run() {
        final boolean success = this.config != null;
        if (success) {
            ConfigManager.InstanceHolder.INSTANCE.startupConfig = this.config;
            // The goods of the config are the products the billing client sells.
            ProductConfig productConfig = this.config.productConfig != null ? this.config.productConfig : new ProductConfig();
            GooglePayClient.SingletonHolder.INSTANCE.bind(UnityCallNativeApi.ownerActivity, productConfig.goodsList);
        }
        if (this.observer != null) {
            this.observer.onResult(success);
        }
    }
}
