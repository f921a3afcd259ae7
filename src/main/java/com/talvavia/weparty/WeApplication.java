package com.talvavia.weparty;

import android.app.Application;
import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import app.init.AppInitializer;
import app.navigation.ActivityUtils;
import app.storage.StoreHolder;
import app.svga.audio.AppUtils;
import app.tracking.AppsFlyerTracker;
import app.tracking.SuperPropertiesProvider;
import app.tracking.ThinkingTracker;

/**
 * The app's Application. onCreate fills the static application and context holders that the rest
 * of the code reads, before any activity starts.
 */
public class WeApplication extends Application {

    public static WeApplication instance;
    public static Context appContext;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        AppUtils.app = this;
        ActivityUtils.application = this;
        AppsFlyerTracker.application = this;
        ThinkingTracker.application = this;
        // Sets AppUtils.errorHandler and ActivityUtils.appUtils.
        AppInitializer initializer = AppInitializer.SingletonHolder.INSTANCE;
        // Opening the main store sets up MMKV (MmkvStore with MmkvLibLoader) once for every store.
        StoreHolder.getInstance();
        ThinkingTracker.analyticsSdk = ThinkingAnalyticsSDK.sharedInstance(this, ThinkingTracker.appToken);
        // Every tracked event carries the dynamic super properties (res_version, device ids, A/B config).
        ThinkingTracker.analyticsSdk.setDynamicSuperPropertiesTracker(new SuperPropertiesProvider());
    }
}
