package app.push;

import app.kv.MmkvStore;
import app.storage.MmkvCache;

public final class PushIdStore {

    public static final MmkvStore prefs = MmkvCache.getStore("device_pref");

    public static String getPushId() {
        // Null is passed as the default, so callers must handle a push id that was never stored.
        return (String) prefs.get(null, "PUSH_ID", String.class);
    }
}
