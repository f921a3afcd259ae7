package app.dns;

import android.text.TextUtils;

import app.storage.StoreHolder;
import app.svga.audio.AppUtils;

import com.google.gson.Gson;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host-to-address cache that is loaded from the store once at construction and written back as
 * JSON when it is updated.
 */
public final class DnsCache {
    public final ConcurrentHashMap<String, List<InetAddress>> addressCache = new ConcurrentHashMap<>();
    public long lastSaveTime = 0;

    public DnsCache() {
        try {
            String deserialize = (String) StoreHolder.getInstance().store.get("", "DNS_CACHE_KEY", String.class);
            // If the stored JSON is missing or cannot be read, the cache simply starts empty and
            // construction does not fail.
            if (!TextUtils.isEmpty(deserialize)) {
                Gson gson = new Gson();
                addressCache.putAll((Map) gson.fromJson(deserialize, new AddressListTypeToken().getType()));
            }
        } catch (Exception e) {
        }
    }

    public final void cacheAddresses(String host, List<InetAddress> addresses) {
        try {
            // An empty list is never stored, so every cached entry holds at least one address.
            if (addresses.size() <= 0) return;
            boolean isNewKey = !addressCache.containsKey(host);
            addressCache.put(host, addresses);
            // persist at most every 10 seconds unless a new host was added
            if (System.currentTimeMillis() - lastSaveTime <= 10*1000 && !isNewKey) return;

            // The whole map is written each time. lastSaveTime only moves after the write
            // succeeds, so a failed write is tried again on the next call.
            StoreHolder.getInstance().store.put(new Gson().toJson(addressCache), "DNS_CACHE_KEY", String.class);
            lastSaveTime = System.currentTimeMillis();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
