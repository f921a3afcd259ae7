// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config). Values
// live in memory: the values that the last fetchAndActivate() activated. There is no Remote Config
// server here; a run or test stands in for it by putting values with setFetchedValue(key, value)
// (stand-in only), which fetchAndActivate() then activates (its Task result is true when that changed
// the active values).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> active = new ConcurrentHashMap<>();
    private final Map<String, String> fetched = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Fetch interval and timeout have nothing to act on: the stand-in's fetch reaches no server. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        return done(null);
    }

    /** Stand-in for the Remote Config server: the value the next fetch brings (null removes it). */
    public void setFetchedValue(String key, String value) {
        synchronized (fetched) {
            if (value == null) {
                fetched.remove(key);
            } else {
                fetched.put(key, value);
            }
        }
    }

    /** Activates the fetched values; the result is true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        boolean changed;
        synchronized (fetched) {
            changed = !active.equals(fetched);
            active.clear();
            active.putAll(fetched);
        }
        return done(changed);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : active.entrySet()) {
            all.put(e.getKey(), new Value(e.getValue()));
        }
        return all;
    }

    private static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value;
        }
    }
}
