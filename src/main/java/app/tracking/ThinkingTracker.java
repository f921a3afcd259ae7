/*
 * Keeps static ThinkingAnalytics state. The debug flag and app token are fixed when the class
 * loads, while the device id, application and SDK instance are set from outside. track copies a
 * map into a JSON object and sends it stamped with the current time and the default time zone.
 */
package app.tracking;

import android.app.Application;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import config.AppConfig;
import app.storage.StoreHolder;

public final class ThinkingTracker {

    public static final boolean isDebug;

    public static final String appToken;

    /**
     * Volatile so that a write from one thread is seen by readers on other threads, such as
     * SuperPropertiesProvider building event properties.
     */
    public static volatile String deviceId;

    static {
        // 读取配置前先触发环境信息类的初始化
        String envName = AppConfig.is_debug_env;
        isDebug = (Boolean) StoreHolder.getInstance().store.get(Boolean.FALSE, "is_debug_env", Boolean.class);
        appToken = isDebug
                ? "YOUR_THINKING_DEBUG_APP_ID"
                : "YOUR_THINKING_RELEASE_APP_ID";
        deviceId = null;
    }

    public static Application application;
    public static ThinkingAnalyticsSDK analyticsSdk;

    /**
     * TA数据上报
     */
    public static void track(String eventName, HashMap<?, ?> map) {
        try {
            JSONObject object = new JSONObject();
            if (map != null) {
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    // Each key is cast to String, so a non-string key throws ClassCastException,
                    // which is caught below, and the event is not sent.
                    object.put((String) entry.getKey(), entry.getValue());
                }
            }

            // If analyticsSdk has not been assigned, this throws NullPointerException, which is
            // caught and printed, and the event is lost.
            analyticsSdk.track(eventName, object, new Date(), TimeZone.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
