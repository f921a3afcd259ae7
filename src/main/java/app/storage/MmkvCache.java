/*
 * Keeps one MmkvStore per name, opened with WeApplication.instance and mode 1. A cached name is
 * returned without taking the lock. Otherwise the synchronized re-check stops two threads from
 * creating stores for the same name.
 */
package app.storage;

import com.talvavia.weparty.WeApplication;

import java.util.concurrent.ConcurrentHashMap;

import app.kv.MmkvStore;

public final class MmkvCache {
    public static final ConcurrentHashMap<String, MmkvStore> instances = new ConcurrentHashMap<>();

    public static MmkvStore getStore(String name) {
        if (instances.containsKey(name)) {
            return instances.get(name);
        }
        synchronized (instances) {
            if (instances.containsKey(name)) {
                return instances.get(name);
            }
            instances.put(name, new MmkvStore(WeApplication.instance, name, 1));
        }
        return instances.get(name);
    }
}
