/*
 * Static holder for Firebase Remote Config state. loadAbTestConfig needs remoteConfig to be set
 * first, which StartupPresenter.startLoading does. It copies every fetched value into abTestMap as
 * a key-to-string entry and collects "key_value" strings for abTestArray, leaving out values that
 * begin with "{". When no values are available, abTestMap is reset to an empty map and abTestArray
 * keeps whatever it held before.
 */
package app.remoteconfig;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import app.util.JsonUtil;

public final class RemoteConfigCache {

    public static final AtomicBoolean fetchStarted = new AtomicBoolean(false);
    public static final AtomicBoolean fetchDone = new AtomicBoolean(false);

    public static FirebaseRemoteConfig remoteConfig;

    public static Map<String, FirebaseRemoteConfigValue> remoteConfigValues;

    public static volatile JSONArray abTestArray;

    public static HashMap abTestMap;


    public static void loadAbTestConfig() {
        try {
            // If remoteConfig is still null or getAll fails, the error is only printed and
            // remoteConfigValues keeps its earlier value.
            remoteConfigValues = RemoteConfigCache.remoteConfig.getAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (remoteConfigValues != null) {
            abTestMap = new HashMap();

            Iterator<String> keySet = remoteConfigValues.keySet().iterator();

            final List<String> list = new ArrayList<>();
            while (keySet.hasNext()) {
                final String key = keySet.next();
                try {
                    abTestMap.put(key, remoteConfigValues.get(key).asString());
                    Log.d("weparty", "  log abtest  " + JsonUtil.toJsonMap(abTestMap));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    final String asString = remoteConfigValues.get(key).asString();
                    // Values that look like JSON objects go into the map only; for example key
                    // "theme" with value "dark" adds "theme_dark" to the array.
                    if (!asString.startsWith("{")) {
                        list.add(key + "_" + remoteConfigValues.get(key).asString());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            abTestArray = new JSONArray(list);

        } else {
            abTestMap = new HashMap();
        }
    }

}
