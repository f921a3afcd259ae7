/*
 * Holds the application used as context for AppsFlyer event logging, and a debug flag read once
 * from the store when the class loads. logEvent2 sends a named event with an empty value map.
 */
package app.tracking;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

import config.AppConfig;
import app.storage.StoreHolder;

public final class AppsFlyerTracker {

    /**
     * Passed as the context to AppsFlyer by logEvent2 and never assigned in this class.
     */
    public static Application application;

    public static final boolean isDebug;

    static {
        // 读取配置前先触发环境信息类的初始化
        String envName = AppConfig.is_debug_env;
        isDebug = (Boolean) StoreHolder.getInstance().store.get(Boolean.FALSE, "is_debug_env", Boolean.class);
    }

    public static void logEvent2(String eventName) {
        AppsFlyerLib.getInstance().logEvent(application, eventName, new HashMap<>());
    }

}
