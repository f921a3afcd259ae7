/*
 * Supplies the ThinkingAnalytics SDK with properties that are rebuilt on every call: resource
 * version, device id, IDFA, and the A/B test array when it is cached.
 */
package app.tracking;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import app.util2.DeviceUtils;
import app.remoteconfig.RemoteConfigCache;

/**
 * 动态属性, 每个被track的event都会携带的属性
 */
public final class SuperPropertiesProvider implements ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker {

    @Override
    public JSONObject getDynamicSuperProperties() {
        JSONObject property = new JSONObject();
        try {
            property.put("res_version", AppConfig.unityManifest.res_version);
            property.put("app_device_id", ThinkingTracker.deviceId);
            // 记录IDFA广告ID
            property.put("idfa", DeviceUtils.cachedId);


            // While the cache is null, the ABConfig key is left out entirely rather than sent as
            // null.
            if (RemoteConfigCache.abTestArray != null) {
                property.put("ABConfig", RemoteConfigCache.abTestArray);
            }


        } catch (JSONException e) {
            // A failed put leaves the object holding only the keys added before it, and that
            // partial object is still returned.
            e.printStackTrace();
        }

        return property;
    }

}
